/*
 * Casts in steps: selectLanIp picks a local address for the device, registerForCast turns
 * CastMedia into CastTargetMedia for that address, and cast sends that target with the same
 * address.
 */
package com.yy.myuko.shared.domain.cast

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.feature.cast.ssdp.DeviceInfo

interface CastDeviceController {
    suspend fun selectLanIp(info: DeviceInfo): Either<DomainError, String?>

    suspend fun registerForCast(
        media: CastMedia,
        lanIp: String,
    ): Either<DomainError, CastTargetMedia>

    suspend fun cast(
        info: DeviceInfo,
        media: CastTargetMedia,
        lanIp: String,
        withConfirmation: Boolean,
    ): Either<DomainError, CastDeviceResult>
}
