/*
 * Redeems coins for the VIP plan with the given id through one repository call, returning the
 * repository's Either unchanged.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.SubscribeResult

/**
 * 用金币兑换 VIP 套餐。
 */
class SubscribeWithCoinsUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(planId: String): Either<WelfareError, SubscribeResult> = repository.subscribeWithCoins(planId)
}
