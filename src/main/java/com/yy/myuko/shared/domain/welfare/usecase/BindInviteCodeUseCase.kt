/*
 * Submits an inviter's code through the welfare repository, adding no checks or state of its own.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.BindInviteCodeResult

/**
 * 填写邀请人的邀请码。
 */
class BindInviteCodeUseCase(
    private val repository: WelfareRepository,
) {
    /**
     * The code is passed on as given, untrimmed.
     */
    suspend operator fun invoke(inviteCode: String): Either<WelfareError, BindInviteCodeResult> = repository.bindInviteCode(inviteCode)
}
