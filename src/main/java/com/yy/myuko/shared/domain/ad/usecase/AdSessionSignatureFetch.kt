/*
 * Requests a signature for one slot and placement. run reads the session id from the use case
 * state when it is called, not when the object is built.
 */
package com.yy.myuko.shared.domain.ad.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.ad.AdSignature
import com.yy.myuko.shared.domain.ad.AdSlot

/** getSignature：按 slot、placementId 与当前广告会话请求签名。 */
internal class AdSessionSignatureFetch(
    private val useCase: AdSessionUseCase,
    private val slot: AdSlot,
    private val placementId: String,
) {
    suspend fun run(): Either<DomainError, AdSignature> =
        useCase.repo.getSignature(slot.code, placementId, useCase.state.adSessionId)
}
