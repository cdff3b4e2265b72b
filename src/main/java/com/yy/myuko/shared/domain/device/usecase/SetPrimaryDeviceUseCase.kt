/*
 * Passes the device id and the e-mail verification code straight to setPrimaryDevice and returns
 * its Either without further handling.
 */
package com.yy.myuko.shared.domain.device.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.device.DeviceRepository
import com.yy.myuko.shared.domain.device.error.DeviceError

/**
 * 把设备设为主设备，需要发到账号邮箱的验证码。
 */
class SetPrimaryDeviceUseCase(
    private val repository: DeviceRepository,
) {
    suspend operator fun invoke(deviceId: String, verifyCode: String): Either<DeviceError, Unit> =
        repository.setPrimaryDevice(deviceId, verifyCode)
}
