/*
 * Claims a welfare activity's reward by forwarding the activity id and optional promo code to the
 * repository.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.ClaimResult

/**
 * 领取福利活动奖励；兑换码活动同时提交 [promoCode]。
 */
class ClaimActivityUseCase(
    private val repository: WelfareRepository,
) {
    /**
     * Callers that omit the promo code send an empty string.
     */
    suspend operator fun invoke(activityId: String, promoCode: String = ""): Either<WelfareError, ClaimResult> = repository.claimActivity(activityId, promoCode)
}
