/*
 * Fetches the welfare hub's activity list through the repository's activity hub call, with no
 * caching or filtering here.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.WelfareHub

/**
 * 福利中心活动列表。
 */
class GetWelfareHubUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(): Either<WelfareError, WelfareHub> = repository.getActivityHub()
}
