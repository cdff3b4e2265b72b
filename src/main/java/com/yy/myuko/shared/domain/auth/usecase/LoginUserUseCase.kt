/*
 * Logs in by chaining the public key fetch into the login call.
 */
package com.yy.myuko.shared.domain.auth.usecase

import arrow.core.Either
import arrow.core.flatMap
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginInput

/**
 * 登录：先取加密公钥，再用它加密密码登录。
 */
class LoginUserUseCase(
    private val repository: AuthRepository,
) {
    /**
     * A key failure is returned as is and login is never attempted; otherwise login's own result
     * passes through.
     */
    suspend operator fun invoke(input: LoginInput): Either<DomainError, Unit> =
        repository.getEncryptPublicKey().flatMap { publicKey -> repository.login(input, publicKey) }
}
