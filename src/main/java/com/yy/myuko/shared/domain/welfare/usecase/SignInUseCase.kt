/*
 * Performs the daily sign-in through one repository call and returns its Either unchanged.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.SignInResult

/**
 * 每日签到。
 */
class SignInUseCase(
    private val repository: WelfareRepository,
) {
    suspend operator fun invoke(): Either<WelfareError, SignInResult> = repository.signIn()
}
