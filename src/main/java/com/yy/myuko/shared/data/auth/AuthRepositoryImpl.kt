/*
 * Implements the account calls on top of UserAuthApi. Each call returns Either: a Left from the
 * API passes through untouched, and a Right is mapped to a domain model. Callers first obtain a
 * key through getEncryptPublicKey, then pass it to the login, register, reset and change calls,
 * which both cipher with it and send it along. Every write to the stored session runs inside
 * AuthSessionManager's config sync lock, and the bearer cache is cleared only after the lock is
 * released.
 */
package com.yy.myuko.shared.data.auth

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.auth.api.UserAuthApi
import com.yy.myuko.shared.data.auth.local.AuthInfoDao
import com.yy.myuko.shared.data.auth.model.LegacyTokenExchangeApiRequest
import com.yy.myuko.shared.data.auth.model.LoginApiRequest
import com.yy.myuko.shared.data.auth.model.RegisterApiRequest
import com.yy.myuko.shared.data.auth.model.ResetPasswordApiRequest
import com.yy.myuko.shared.data.auth.model.SendVerifyCodeApiRequest
import com.yy.myuko.shared.data.reset.model.ResetPasswordRequest
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.LegacyAuthRepository
import com.yy.myuko.shared.domain.auth.model.CodeType
import com.yy.myuko.shared.domain.auth.model.ForgetPasswordInput
import com.yy.myuko.shared.domain.auth.model.LoginInput
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.model.PasswordPolicy
import com.yy.myuko.shared.domain.auth.model.RegisterInput
import com.yy.myuko.shared.domain.auth.model.RegisterResult
import com.yy.myuko.shared.domain.auth.model.SendVerifyCodeResult
import com.yy.myuko.shared.domain.auth.model.UserStatus
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlin.io.encoding.Base64
import kotlinx.coroutines.flow.StateFlow

/**
 * 账号仓库：密码字段先用服务端下发的公钥加密再上送；登录、注册与旧 token 兑换得到的会话交给
 * [AuthSessionManager] 保存，随后清掉 [bearerAuthProvider] 缓存的令牌，下一次请求重新读取。
 */
class AuthRepositoryImpl(
    private val authInfoDao: AuthInfoDao,
    private val userAuthApi: UserAuthApi,
    private val bearerAuthProvider: BearerAuthProvider,
    private val authSessionManager: AuthSessionManager,
) : AuthRepository, LegacyAuthRepository {

    /**
     * Read straight from the session manager, so every save or clear made there shows up here
     * without any step in this class.
     */
    override val loginState: StateFlow<LoginState> = authSessionManager.loginState

    override suspend fun getEncryptPublicKey(): Either<DomainError, String> =
        userAuthApi.getEncryptKey().map { it.publicKey }

    /**
     * Copies the server's five rules field by field. A failed call yields its Left and no policy.
     */
    override suspend fun getPasswordPolicy(): Either<DomainError, PasswordPolicy> =
        userAuthApi.getPasswordPolicy().map {
            PasswordPolicy(
                minLength = it.minLength,
                maxLength = it.maxLength,
                requireLetter = it.requireLetter,
                requireNumber = it.requireNumber,
                requireSpecial = it.requireSpecial,
            )
        }

    override suspend fun getEmailSuffixWhitelist(): Either<DomainError, List<String>> =
        userAuthApi.listEmailWhitelist().map { it.list }

    override suspend fun getUserStatus(): Either<DomainError, UserStatus> =
        userAuthApi.getUserStatus().map { UserStatus(it.needBindEmail, it.hasNewMessages) }

    /**
     * A malformed publicKey makes encryptWithPublicKey throw before any request is sent; this
     * exception is not turned into a Left.
     */
    override suspend fun login(loginInput: LoginInput, publicKey: String): Either<DomainError, Unit> {
        val request = LoginApiRequest(
            account = loginInput.account,
            password = encryptWithPublicKey(loginInput.password, publicKey),
            publicKey = publicKey,
        )
        // The session is written only on a Right, and the Right becomes Unit once the write is
        // done.
        return userAuthApi.login(request).map { data ->
            saveAuthenticatedSession(data.token, data.refreshToken, data.expireTime, data.refreshExpireTime, data.userId)
        }
    }

    override suspend fun register(
        registerInput: RegisterInput,
        publicKey: String,
    ): Either<DomainError, RegisterResult> {
        val request = RegisterApiRequest(
            email = registerInput.email,
            verifyCode = registerInput.captcha,
            password = encryptWithPublicKey(registerInput.password, publicKey),
            confirmPassword = encryptWithPublicKey(registerInput.confirmPassword, publicKey),
            username = registerInput.username,
            invitationCode = registerInput.invitationCode,
            publicKey = publicKey,
        )
        // The session is saved before RegisterResult is built. So a Right here means the user is
        // already signed in, with warning and message passed on.
        return userAuthApi.register(request).map { data ->
            saveAuthenticatedSession(data.token, data.refreshToken, data.expireTime, data.refreshExpireTime, data.userId)
            RegisterResult(warning = data.warning, message = data.message)
        }
    }

    override suspend fun sendVerifyCode(
        email: String,
        codeType: CodeType,
        publicKey: String,
    ): Either<DomainError, SendVerifyCodeResult> =
        userAuthApi.sendVerifyCode(SendVerifyCodeApiRequest(email, codeType.value, publicKey)).map {
            // The server's cooldown is passed on unchanged as cooldownSeconds.
            SendVerifyCodeResult(cooldownSeconds = it.cooldown, message = it.message)
        }

    override suspend fun resetPassword(
        forgetPasswordInput: ForgetPasswordInput,
        publicKey: String,
    ): Either<DomainError, Unit> {
        val request = ResetPasswordApiRequest(
            email = forgetPasswordInput.email,
            verifyCode = forgetPasswordInput.code,
            newPassword = encryptWithPublicKey(forgetPasswordInput.newPassword, publicKey),
            confirmPassword = encryptWithPublicKey(forgetPasswordInput.confirmPassword, publicKey),
            publicKey = publicKey,
        )
        // map { } turns any Right into Unit. The stored session is not touched, so a reset never
        // signs the user in.
        return userAuthApi.resetPassword(request).map { }
    }

    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String,
        publicKey: String,
    ): Either<DomainError, Unit> {
        // Reuses the reset module's request type, but sends the old password in place of an email
        // and code. All three passwords are encrypted with the same key.
        val request = ResetPasswordRequest(
            oldPassword = encryptWithPublicKey(oldPassword, publicKey),
            newPassword = encryptWithPublicKey(newPassword, publicKey),
            confirmPassword = encryptWithPublicKey(confirmPassword, publicKey),
            publicKey = publicKey,
        )
        return userAuthApi.changePassword(request).map { }
    }

    /**
     * An authenticated request: an expired access token is refreshed on the way, and a rejected
     * refresh ends the session.
     */
    override suspend fun requireValidSession(): Either<DomainError, Unit> = getUserStatus().map { }

    override suspend fun logout() {
        // Holding the lock keeps the clear from interleaving with other holders of the config sync
        // lock.
        authSessionManager.withConfigSyncLock {
            authSessionManager.clearSessionWhileConfigSyncLocked()
        }
        bearerAuthProvider.clearToken()
    }

    /**
     * Returns true when no legacy token is stored or when the exchanged session was saved, and
     * false otherwise. finishLegacyExchangeAttempt runs on every path.
     */
    override suspend fun exchangeLegacyToken(): Boolean {
        val legacyToken = authSessionManager.readLegacyTokenForExchange()
        if (legacyToken == null) {
            authSessionManager.finishLegacyExchangeAttempt()
            return true
        }
        // An HTTP error discards the token only while it is still the stored one, so a token
        // replaced meanwhile survives. The save is likewise conditional, and its Boolean becomes
        // the result.
        val exchanged = userAuthApi.exchangeLegacyToken(LegacyTokenExchangeApiRequest(legacyToken)).fold(
            ifLeft = { error ->
                // The server refused the token: it can never be exchanged, so it is dropped. A
                // transport failure keeps it for the next start.
                if (error is DomainError.Network.Http) authSessionManager.discardLegacyTokenIfCurrent(legacyToken)
                false
            },
            ifRight = { data ->
                authSessionManager.saveExchangedSessionIfCurrent(
                    expectedLegacyToken = legacyToken,
                    accessToken = data.token,
                    refreshToken = data.refreshToken,
                    expireTime = data.expireTime,
                    refreshExpireTime = data.refreshExpireTime,
                    userId = data.userId,
                )
            },
        )
        // The bearer cache is cleared only when a new session was actually written.
        if (exchanged) bearerAuthProvider.clearToken()
        authSessionManager.finishLegacyExchangeAttempt()
        return exchanged
    }

    /**
     * Shared by login and register. The tokens, their expiry times and the user id are written
     * together inside one lock hold.
     */
    private suspend fun saveAuthenticatedSession(
        accessToken: String,
        refreshToken: String,
        expireTime: Long,
        refreshExpireTime: Long,
        userId: String,
    ) {
        authSessionManager.withConfigSyncLock {
            authSessionManager.saveAuthenticatedSessionWhileConfigSyncLocked(
                accessToken = accessToken,
                refreshToken = refreshToken,
                expireTime = expireTime,
                refreshExpireTime = refreshExpireTime,
                userId = userId,
            )
        }
        bearerAuthProvider.clearToken()
    }

    /** RSA (PKCS#1 v1.5) with the server's X.509 public key, Base64-encoded. */
    private fun encryptWithPublicKey(plain: String, publicKey: String): String {
        // The key string is read as Base64 of an X.509 public key; a bad string or key throws
        // here.
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey)))
        // With PKCS#1 v1.5 padding the plaintext is capped at the key size in bytes minus 11. For
        // example, a 2048-bit key allows 256 − 11 = 245 UTF-8 bytes, and a longer password makes
        // doFinal throw.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The padding is random, so the same password yields a different Base64 string on each
        // call.
        return Base64.encode(cipher.doFinal(plain.encodeToByteArray()))
    }
}
