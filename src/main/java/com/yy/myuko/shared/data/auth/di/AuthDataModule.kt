/*
 * Registers the Koin singletons for login state: settings, the blocked-author store, the session
 * manager, the Ktor bearer provider, the repository, the DAO and the API. The bearer provider
 * reads tokens from the session manager. When a refresh is needed, it calls the refresh API with
 * its own client and writes the result back only if the refresh token it used is still the current
 * one. One session manager instance is shared by the provider, the repository and event listeners.
 */
package com.yy.myuko.shared.data.auth.di

import androidx.room.RoomDatabase
import com.yy.myuko.api.interceptor.SilentApi
import com.yy.myuko.api.interceptor.SilentScope
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.component.room.roomDatabaseScopeOf
import com.yy.myuko.shared.data.auth.AuthRepositoryImpl
import com.yy.myuko.shared.data.auth.AuthSessionManager
import com.yy.myuko.shared.data.auth.api.UserAuthApi
import com.yy.myuko.shared.data.auth.local.AuthInfoDao
import com.yy.myuko.shared.data.auth.local.AuthSettings
import com.yy.myuko.shared.data.auth.model.RefreshTokenApiRequest
import com.yy.myuko.shared.data.core.AppDatabase
import com.yy.myuko.shared.data.report.local.BlockedAuthorSettingsStore
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.AuthSessionEventRepository
import com.yy.myuko.shared.domain.auth.LegacyAuthRepository
import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.withContext
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * 登录数据模块：封装数据库 DAO、认证 API、session 管理和 Ktor 鉴权 provider。
 * 关键词：鉴权DI,登录会话管理,数据库DAO,AuthRepositoryImpl
 */
val AuthDataModule = module {
    single { AuthSettings(get()) }
    single<BlockedAuthorStore> {
        BlockedAuthorSettingsStore(get())
    }
    // The same instance also serves AuthSessionEventRepository, so event consumers and token
    // refresh see one session state.
    single { AuthSessionManager(get()) } bind AuthSessionEventRepository::class
    // Also bound as AuthProvider, and this same instance is injected into AuthRepositoryImpl
    // below.
    single<BearerAuthProvider> {
        bearerAuthProvider(
            authSessionManager = get()
        )
    }.bind(AuthProvider::class)
    single {
        AuthRepositoryImpl(
            authInfoDao = get(),
            userAuthApi = get(),
            bearerAuthProvider = get(),
            authSessionManager = get()
        )
    }.bind(AuthRepository::class)
    // Returns the AuthRepositoryImpl singleton rather than building a second one, so legacy
    // callers share state with AuthRepository users.
    single<LegacyAuthRepository> { get<AuthRepositoryImpl>() }

    // DAO 从 Room 数据库作用域中的 AppDatabase 取得
    single<AuthInfoDao> {
        val databaseScope = getKoin().roomDatabaseScopeOf(AppDatabase::class)
        // The cast assumes the scope's RoomDatabase is an AppDatabase; any other type throws
        // ClassCastException.
        val database = databaseScope.get<RoomDatabase>(parameters = { parametersOf() }) as AppDatabase
        database.authInfoDao
    }
    single { UserAuthApi(get()) }
}

/**
 * 创建 Ktor 的 BearerAuthProvider，请求鉴权时从 session manager 读取 token，401 时尝试刷新 token。
 * 关键词：BearerAuthProvider,刷新Token,登录态,鉴权Provider
 */
fun bearerAuthProvider(
    authSessionManager: AuthSessionManager
): BearerAuthProvider = BearerAuthProvider(
    loadTokens = {
        authSessionManager.readBearerTokens()
    },
    refreshTokens = {
        val refreshToken = oldTokens?.refreshToken
            ?: authSessionManager.readRefreshToken()
            ?: return@BearerAuthProvider null
        if (refreshToken.isBlank()) return@BearerAuthProvider null
        // The login handler stays silent for the refresh call: a rejection is settled below, for
        // the rejected token only.
        withContext(SilentApi(setOf(SilentScope.Login))) {
            // markAsRefreshTokenRequest tells Ktor's auth plugin not to handle this call itself,
            // so a 401 on the refresh request cannot start another refresh.
            UserAuthApi(client).refreshToken(
                request = RefreshTokenApiRequest(refreshToken, null),
                block = {
                    markAsRefreshTokenRequest()
                }
            )
        }.fold(
            ifLeft = { error ->
                if (error.isRefreshTokenRejected()) {
                    // The session is cleared only if this token is still current, so a newer
                    // session saved by a parallel refresh survives. Other errors, such as
                    // timeouts, keep the session and just return null.
                    authSessionManager.clearSessionIfCurrent(refreshToken)
                }
                null
            },
            ifRight = { response ->
                val saved = authSessionManager.saveRefreshedSessionIfCurrent(
                    expectedRefreshToken = refreshToken,
                    accessToken = response.token,
                    refreshToken = response.refreshToken,
                    expireTime = response.expireTime,
                    refreshExpireTime = response.refreshExpireTime
                )
                if (!saved) {
                    // The token was replaced while the request was in flight, so the response is
                    // discarded. Ktor then returns the original 401 to the caller.
                    null
                } else {
                    BearerTokens(
                        accessToken = response.token,
                        refreshToken = response.refreshToken
                    )
                }
            }
        )
    },
    realm = null
)

/**
 * For example, Http with code 401 gives true, while Http 500 or any other error type gives false.
 */
private fun DomainError.isRefreshTokenRejected(): Boolean {
    return when (this) {
        is DomainError.Network.Unauthorized -> true
        is DomainError.Network.Http -> {
            code == HttpStatusCode.Unauthorized.value
        }
        else -> false
    }
}
