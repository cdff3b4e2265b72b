/*
 * Fetches VIP centre info through one suspending repository call and returns its Either unchanged,
 * with no caching or extra checks.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.VipCenterInfo

/**
 * VIP 中心信息：当前档位、到期时间与金币余额。
 */
class GetVipCenterInfoUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(): Either<WelfareError, VipCenterInfo> = repository.getVipCenterInfo()
}
