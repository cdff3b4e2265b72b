package com.yy.myuko.shared.domain.device

import arrow.core.Either
import com.yy.myuko.shared.domain.device.error.DeviceError
import com.yy.myuko.shared.domain.device.model.DeviceManageInfo
import com.yy.myuko.shared.domain.device.model.HeartbeatResult

/**
 * getDeviceId returns directly. Every other call suspends and reports failure as a DeviceError.
 */
interface DeviceRepository {
    fun getDeviceId(): String

    suspend fun getDeviceList(): Either<DeviceError, DeviceManageInfo>

    /**
     * The e-mail code is sent together with the id; the server checks it against the account's
     * bound e-mail.
     */
    suspend fun setPrimaryDevice(deviceId: String, verifyCode: String): Either<DeviceError, Unit>

    suspend fun deleteDevice(deviceId: String): Either<DeviceError, Unit>

    /**
     * Every descriptive field is passed on every heartbeat. The result carries the server time and
     * online count.
     */
    suspend fun heartbeat(
        deviceId: String,
        deviceName: String,
        platform: String,
        osVersion: String,
        appVersion: String,
        deviceModel: String,
    ): Either<DeviceError, HeartbeatResult>
}
