/*
 * Sends a verification code for the given purpose to an email, after fetching a public key.
 */
package com.yy.myuko.shared.domain.auth.usecase

import arrow.core.Either
import arrow.core.flatMap
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.model.SendVerifyCodeResult

/**
 * 发送邮箱验证码；请求带上本次取得的加密公钥。
 */
class SendVerifyCodeUseCase(
    private val repository: AuthRepository,
) {
    /**
     * Calls getEncryptPublicKey on every invocation; a key failure skips the send and returns that
     * error.
     */
    suspend operator fun invoke(email: String, codeType: CodeType): Either<DomainError, SendVerifyCodeResult> =
        repository.getEncryptPublicKey().flatMap { publicKey -> repository.sendVerifyCode(email, codeType, publicKey) }
}
