/*
 * Wraps DeviceApi for device management and the heartbeat, mapping API errors to DeviceError and
 * responses to domain models. The local device id comes from DeviceProvider and is handed to the
 * list mapper.
 */
package com.yy.myuko.shared.data.device

import arrow.core.Either
import com.yy.myuko.shared.data.device.api.DeviceApi
import com.yy.myuko.shared.data.device.mapper.toDomain
import com.yy.myuko.shared.data.device.model.HeartbeatRequest
import com.yy.myuko.shared.domain.device.DeviceRepository
import com.yy.myuko.shared.domain.device.error.DeviceError
import com.yy.myuko.shared.domain.device.error.toDeviceError
import com.yy.myuko.shared.domain.device.model.DeviceManageInfo
import com.yy.myuko.shared.domain.device.model.HeartbeatResult
import com.yy.myuko.feature.deviceinfo.DeviceProvider

/**
 * 设备仓库：本机 id 取自 [deviceProvider]，列表里与它相同的设备标为当前设备。
 */
class DeviceRepositoryImpl(
    private val api: DeviceApi,
    private val deviceProvider: DeviceProvider,
) : DeviceRepository {

    override fun getDeviceId(): String = deviceProvider.deviceId

    /**
     * getDeviceId() is read on each call and passed to the mapper together with the response.
     */
    override suspend fun getDeviceList(): Either<DeviceError, DeviceManageInfo> =
        api.getDeviceList()
            .map { it.toDomain(getDeviceId()) }
            .mapLeft { it.toDeviceError() }

    /**
     * The verification code is passed through as given.
     */
    override suspend fun setPrimaryDevice(deviceId: String, verifyCode: String): Either<DeviceError, Unit> =
        api.setPrimaryDevice(deviceId, verifyCode).mapLeft { it.toDeviceError() }

    override suspend fun deleteDevice(deviceId: String): Either<DeviceError, Unit> =
        api.deleteDevice(deviceId).mapLeft { it.toDeviceError() }

    /**
     * Only serverTime and onlineCount are kept, and a field missing from the response decodes as
     * 0.
     */
    override suspend fun heartbeat(
        deviceId: String,
        deviceName: String,
        platform: String,
        osVersion: String,
        appVersion: String,
        deviceModel: String,
    ): Either<DeviceError, HeartbeatResult> =
        api.heartbeat(
            HeartbeatRequest(
                deviceId = deviceId,
                deviceName = deviceName,
                platform = platform,
                osVersion = osVersion,
                appVersion = appVersion,
                deviceModel = deviceModel,
            ),
        )
            .map { HeartbeatResult(it.serverTime, it.onlineCount) }
            .mapLeft { it.toDeviceError() }
}
