/*
 * Fetches the list of VIP plans that coins can buy through one repository call, passing the Either
 * back unchanged.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.VipPlansResult

/**
 * VIP 金币兑换套餐列表。
 */
class GetVipPlansUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(): Either<WelfareError, VipPlansResult> = repository.getVipPlans()
}
