/*
 * Wraps one config lookup. run passes the slot code, placement id and orientation flag to the use
 * case's repository and returns its Either unchanged.
 */
package com.yy.myuko.shared.domain.ad.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.ad.AdConfigData
import com.yy.myuko.shared.domain.ad.AdSlot

/** getConfig：读取 slot 配置。 */
internal class AdSessionConfigFetch(
    private val useCase: AdSessionUseCase,
    private val slot: AdSlot,
    private val placementId: String,
    private val isVertical: Boolean,
) {
    suspend fun run(): Either<DomainError, AdConfigData> =
        useCase.repo.getConfig(slot.code, placementId, isVertical)
}
