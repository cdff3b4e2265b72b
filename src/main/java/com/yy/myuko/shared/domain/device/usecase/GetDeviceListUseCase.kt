/*
 * Fetches the account's devices and limits with a single getDeviceList call, without caching or
 * mapping the result.
 */
package com.yy.myuko.shared.domain.device.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.device.DeviceRepository
import com.yy.myuko.shared.domain.device.error.DeviceError
import com.yy.myuko.shared.domain.device.model.DeviceManageInfo

class GetDeviceListUseCase(
    private val repository: DeviceRepository,
) {
    suspend operator fun invoke(): Either<DeviceError, DeviceManageInfo> = repository.getDeviceList()
}
