/*
 * Changes the password in two steps: it fetches the encryption public key, then sends the old, new
 * and confirm passwords with it.
 */
package com.yy.myuko.shared.domain.auth.usecase

import arrow.core.Either
import arrow.core.flatMap
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.auth.AuthRepository

/**
 * 修改密码：成功后会话失效，调用方随后登出并回到登录页。
 */
class ChangePasswordUseCase(
    private val repository: AuthRepository,
) {
    /**
     * flatMap stops at a key failure, so changePassword never runs without a key.
     */
    suspend operator fun invoke(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String,
    ): Either<DomainError, Unit> =
        repository.getEncryptPublicKey().flatMap { publicKey ->
            repository.changePassword(oldPassword, newPassword, confirmPassword, publicKey)
        }
}
