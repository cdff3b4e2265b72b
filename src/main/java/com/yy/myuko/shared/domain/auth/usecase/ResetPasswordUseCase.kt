/*
 * Resets a forgotten password by chaining the public key fetch into the reset call.
 */
package com.yy.myuko.shared.domain.auth.usecase

import arrow.core.Either
import arrow.core.flatMap
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.ForgetPasswordInput

/**
 * 忘记密码：凭邮箱验证码设置新密码。
 */
class ResetPasswordUseCase(
    private val repository: AuthRepository,
) {
    /**
     * The reset is sent only when the key fetch succeeds.
     */
    suspend operator fun invoke(input: ForgetPasswordInput): Either<DomainError, Unit> =
        repository.getEncryptPublicKey().flatMap { publicKey -> repository.resetPassword(input, publicKey) }
}
