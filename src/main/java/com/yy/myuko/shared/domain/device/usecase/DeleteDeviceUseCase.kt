/*
 * Deletes a device by passing its id straight to DeviceRepository and returning the repository's
 * Either unchanged.
 */
package com.yy.myuko.shared.domain.device.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.device.DeviceRepository
import com.yy.myuko.shared.domain.device.error.DeviceError

class DeleteDeviceUseCase(
    private val repository: DeviceRepository,
) {
    suspend operator fun invoke(deviceId: String): Either<DeviceError, Unit> = repository.deleteDevice(deviceId)
}
