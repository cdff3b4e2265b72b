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
     * The device name is sent together with the id, so both must describe the same device.
     */
    suspend fun setPrimaryDevice(deviceId: String, deviceName: String): Either<DeviceError, Unit>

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
