/*
 * Exchanges a nonce for an ad token through the repository's claimReward, for one slot.
 */
package com.yy.myuko.shared.domain.ad.usecase

import arrow.core.getOrElse
import com.yy.myuko.shared.domain.ad.AdSlot

/**
 * claimForToken：用 nonce 换取 adToken，失败时返回 null。
 */
internal class AdSessionUseCaseTokenJob(
    private val useCase: AdSessionUseCase,
    private val nonce: String,
    private val slot: AdSlot,
) {
    suspend fun run(): String? {
        // A failed claim is logged as a warning and becomes null, so callers get no error detail.
        val claimResp = useCase.repo.claimReward(nonce, slot.code).getOrElse { err ->
            useCase.log.w { "claimForToken 失败 slot=${slot.code}: $err" }
            return null
        }
        return claimResp.adToken
    }
}
