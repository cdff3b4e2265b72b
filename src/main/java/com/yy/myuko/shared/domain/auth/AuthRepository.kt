/*
 * Declares the account operations: login, registration, verification codes, encryption key and
 * password policy lookup, password change and reset, user status and session checks. Every suspend
 * call except logout returns an Either with a DomainError on the left. Methods that send
 * credentials take a publicKey string beside them, and getEncryptPublicKey is the only method here
 * that yields such a string.
 */
package com.yy.myuko.shared.domain.auth

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.model.ForgetPasswordInput
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.model.PasswordPolicy
import com.yy.myuko.shared.domain.auth.model.RegisterInput
import com.yy.myuko.shared.domain.auth.model.RegisterResult
import com.yy.myuko.shared.domain.auth.model.SendVerifyCodeResult
import com.yy.myuko.shared.domain.auth.model.UserStatus
import kotlinx.coroutines.flow.StateFlow

interface AuthRepository {
    suspend fun changePassword(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String,
        publicKey: String,
    ): Either<DomainError, Unit>

    suspend fun getEmailSuffixWhitelist(): Either<DomainError, List<String>>

    suspend fun getEncryptPublicKey(): Either<DomainError, String>

    /**
     * As a StateFlow it always holds a value, so a collector gets the current login state at once
     * and then each change.
     */
    val loginState: StateFlow<LoginState>

    suspend fun getPasswordPolicy(): Either<DomainError, PasswordPolicy>

    suspend fun getUserStatus(): Either<DomainError, UserStatus>

    suspend fun login(loginInput: LoginInput, publicKey: String): Either<DomainError, Unit>

    suspend fun logout()

    /**
     * Both fields of RegisterResult may be null, so success can carry no text at all.
     */
    suspend fun register(
        registerInput: RegisterInput,
        publicKey: String,
    ): Either<DomainError, RegisterResult>

    /**
     * Success carries only Unit, so the caller learns just pass or fail.
     */
    suspend fun requireValidSession(): Either<DomainError, Unit>

    suspend fun resetPassword(
        forgetPasswordInput: ForgetPasswordInput,
        publicKey: String,
    ): Either<DomainError, Unit>

    /**
     * On success the caller gets the cooldown in seconds before a resend is allowed.
     */
    suspend fun sendVerifyCode(
        email: String,
        codeType: CodeType,
        publicKey: String,
    ): Either<DomainError, SendVerifyCodeResult>
}
