/*
 * Registers by fetching the encryption public key and passing it to the repository along with the
 * input.
 */
package com.yy.myuko.shared.domain.auth.usecase

import arrow.core.Either
import arrow.core.flatMap
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.RegisterInput
import com.yy.myuko.shared.domain.auth.model.RegisterResult

/**
 * 注册：先取加密公钥，再用它加密密码注册；成功即登录。
 */
class RegisterUserUseCase(
    private val repository: AuthRepository,
) {
    /**
     * A key failure ends the call before register runs; otherwise the register result or its error
     * is returned.
     */
    suspend operator fun invoke(input: RegisterInput): Either<DomainError, RegisterResult> =
        repository.getEncryptPublicKey().flatMap { publicKey -> repository.register(input, publicKey) }
}
