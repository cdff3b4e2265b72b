/*
 * Fetches the user's invite details from the welfare repository in one suspending call and returns
 * the repository's Either unchanged.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.InviteInfo

/**
 * 邀请信息：我的邀请码、已邀请人数与双方奖励。
 */
class GetInviteInfoUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(): Either<WelfareError, InviteInfo> = repository.getInviteInfo()
}
