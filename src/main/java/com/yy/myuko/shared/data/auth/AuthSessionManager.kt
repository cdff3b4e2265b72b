/*
 * Keeps the stored auth session (access and refresh tokens, expiry times, user id and legacy token
 * in AuthSettings) consistent across coroutines, and publishes the login state and any pending
 * invalidation as StateFlows. Reads and writes of stored tokens go through sessionMutex, and most
 * writes first check that the stored legacy or refresh token still equals the one the caller saw.
 * While a withConfigSyncLock block runs, refresh results from outside the block are queued, and
 * rejections raised inside it are held in its ConfigSyncContext. Both are applied when the block
 * ends, held rejections first. sessionGeneration rises with each newly established session, so
 * successive LoggedIn values differ.
 */
package com.yy.myuko.shared.data.auth

import com.yy.myuko.shared.data.auth.local.AuthSettings
import com.yy.myuko.shared.domain.auth.AuthSessionEventRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.auth.model.SessionInvalidation
import com.yy.myuko.shared.domain.auth.model.SessionInvalidationReason
import io.ktor.client.plugins.auth.providers.BearerTokens
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AuthSessionManager(
    private val authSettings: AuthSettings,
) : AuthSessionEventRepository {

    private val sessionMutex = Mutex()
    private val configSyncMutex = Mutex()
    /**
     * True only while a withConfigSyncLock block runs; it is read under sessionMutex to decide
     * whether a refresh outcome from outside the block must be queued.
     */
    private val configSyncActive = atomic(false)
    /**
     * Touched only while sessionMutex is held; it is drained in arrival order when the config-sync
     * block ends.
     */
    private val pendingRefreshEvents = mutableListOf<PendingRefreshEvent>()

    /**
     * Derived from storage at construction, so a stored access token starts the app as LoggedIn
     * without any network call.
     */
    private val _loginState = MutableStateFlow<LoginState>(initialLoginState())
    /**
     * Continues from the generation carried by the initial LoggedIn state, or from 0 when the
     * initial state is not LoggedIn.
     */
    private var sessionGeneration = (_loginState.value as? LoginState.LoggedIn)
        ?.sessionGeneration
        ?: 0L
    val loginState: StateFlow<LoginState> = _loginState.asStateFlow()
    private val _pendingSessionInvalidation = MutableStateFlow<SessionInvalidation?>(null)
    override val pendingSessionInvalidation: StateFlow<SessionInvalidation?> =
        _pendingSessionInvalidation.asStateFlow()

    override fun acknowledgeSessionInvalidation(invalidation: SessionInvalidation) {
        // Clears only if the pending value still equals the acknowledged one, so an invalidation
        // posted after the caller read it is kept.
        _pendingSessionInvalidation.compareAndSet(invalidation, null)
    }

    // ---- Token readers ----

    internal suspend fun readBearerTokens(): BearerTokens? = sessionMutex.withLock {
        val access = authSettings.readAccessToken()
        val refresh = authSettings.readRefreshToken()
        // A blank access token counts as no session; a missing refresh token is passed on as an
        // empty string.
        if (access.isNullOrBlank()) null else BearerTokens(access, refresh.orEmpty())
    }

    internal suspend fun readLegacyTokenForExchange(): String? = sessionMutex.withLock {
        // The legacy token is offered for exchange only while no access token exists, so an
        // exchange never overwrites a newer session.
        if (hasCurrentAccessToken()) null else authSettings.readLegacyToken()
    }

    internal suspend fun readRefreshToken(): String? = sessionMutex.withLock {
        authSettings.readRefreshToken()
    }

    // ---- Session writes ----

    internal suspend fun saveExchangedSessionIfCurrent(
        expectedLegacyToken: String,
        accessToken: String,
        refreshToken: String,
        expireTime: Long,
        refreshExpireTime: Long,
        userId: String,
    ): Boolean = sessionMutex.withLock {
        // Another path may have stored a session, or replaced the legacy token, while the exchange
        // request was in flight; either case makes this result stale.
        if (hasCurrentAccessToken()) return@withLock false
        if (authSettings.readLegacyToken() != expectedLegacyToken) return@withLock false
        // Set once the access token is stored; a failure before that rolls back the partial session.
        var committed = false
        try {
            authSettings.saveRefreshToken(refreshToken)
            authSettings.saveExpireTime(expireTime)
            authSettings.saveRefreshExpireTime(refreshExpireTime)
            authSettings.saveUserId(userId)
            // Written last because a non-blank access token is what marks a session as present, so
            // storage interrupted before this line never reads back as logged in.
            authSettings.saveAccessToken(accessToken)
            committed = true
            _pendingSessionInvalidation.value = null
            sessionGeneration += 1L
            _loginState.value = LoginState.LoggedIn(userId, sessionGeneration = sessionGeneration)
            // This runs after commit, so if it throws the new session is kept and only the
            // exception propagates.
            authSettings.clearLegacyToken(expectedLegacyToken)
        } catch (e: Throwable) {
            if (!committed) {
                authSettings.clearNewAuthSession()
            }
            throw e
        }
        true
    }

    /**
     * Unlike the exchange path, this writes unconditionally without comparing any stored token.
     */
    internal suspend fun saveAuthenticatedSessionWhileConfigSyncLocked(
        accessToken: String,
        refreshToken: String,
        expireTime: Long,
        refreshExpireTime: Long,
        userId: String,
    ) = sessionMutex.withLock {
        authSettings.saveTokens(
            accessToken = accessToken,
            refreshToken = refreshToken,
            expireTime = expireTime,
            refreshExpireTime = refreshExpireTime,
        )
        authSettings.saveUserId(userId)
        authSettings.clearLegacyToken()
        _pendingSessionInvalidation.value = null
        sessionGeneration += 1L
        _loginState.value = LoginState.LoggedIn(userId, sessionGeneration = sessionGeneration)
    }

    internal suspend fun discardLegacyTokenIfCurrent(
        expectedLegacyToken: String,
    ): Boolean = sessionMutex.withLock {
        // The legacy token is dropped only if it is still the one the caller tried.
        if (authSettings.readLegacyToken() != expectedLegacyToken) return@withLock false
        authSettings.clearLegacyToken(expectedLegacyToken)
        // An access token stored meanwhile keeps the user logged in; otherwise the abandoned
        // exchange leaves them logged out.
        if (!hasCurrentAccessToken()) {
            _loginState.value = LoginState.LoggedOut
        }
        true
    }

    internal suspend fun finishLegacyExchangeAttempt() {
        sessionMutex.withLock {
            // Resolves only the Unknown state that a lone legacy token produced; LoggedIn and
            // LoggedOut are left alone.
            if (_loginState.value is LoginState.Unknown) {
                _loginState.value = LoginState.LoggedOut
            }
        }
    }

    // ---- Token refresh ----

    internal suspend fun saveRefreshedSessionIfCurrent(
        expectedRefreshToken: String,
        accessToken: String,
        refreshToken: String,
        expireTime: Long,
        refreshExpireTime: Long,
    ): Boolean = if (currentConfigSyncContext() != null) {
        // Inside this manager's own config-sync block the refresh is applied at once, since the
        // block itself holds the sync lock.
        saveRefreshedSessionIfCurrentWhileConfigSyncLocked(
            expectedRefreshToken = expectedRefreshToken,
            accessToken = accessToken,
            refreshToken = refreshToken,
            expireTime = expireTime,
            refreshExpireTime = refreshExpireTime,
        )
    } else {
        deferOrApplyRefreshSuccess(
            expectedRefreshToken = expectedRefreshToken,
            accessToken = accessToken,
            refreshToken = refreshToken,
            expireTime = expireTime,
            refreshExpireTime = refreshExpireTime,
        )
    }

    /**
     * A rejection inside the block is held in the context instead of clearing the session
     * mid-sync; outside it, the rejection is applied or queued.
     */
    internal suspend fun clearSessionIfCurrent(expectedRefreshToken: String): Boolean {
        val configSyncContext = currentConfigSyncContext()
        return if (configSyncContext != null) {
            deferRefreshRejectionIfCurrent(
                configSyncContext = configSyncContext,
                expectedRefreshToken = expectedRefreshToken,
            )
        } else {
            deferOrApplyRefreshRejection(expectedRefreshToken)
        }
    }

    // ---- Config-sync lock ----

    internal suspend fun <T> withConfigSyncLock(block: suspend () -> T): T = configSyncMutex.withLock {
        // Set before the block starts, so refresh outcomes arriving from other coroutines during
        // the block are queued.
        configSyncActive.value = true
        val context = ConfigSyncContext(this)
        try {
            // The context element lets calls nested in the block recognise it through
            // currentConfigSyncContext.
            withContext(context) {
                block()
            }
        } finally {
            // NonCancellable makes deferred outcomes apply and the flag reset even when the block
            // was cancelled or threw.
            withContext(NonCancellable) {
                sessionMutex.withLock {
                    // Held rejections go first; if one clears the session, queued successes for
                    // the old token no longer match and are dropped.
                    applyDeferredRefreshRejectionsLocked(context)
                    applyPendingRefreshEventsLocked()
                    configSyncActive.value = false
                }
            }
        }
    }

    internal suspend fun clearSessionWhileConfigSyncLocked() = sessionMutex.withLock {
        // Unlike a rejected refresh, this clear adds no pending invalidation; one still pending stays
        // until it is acknowledged.
        clearSessionLocked()
    }

    // ---- Internal helpers ----

    private suspend fun currentConfigSyncContext(): ConfigSyncContext? =
        coroutineContext[ConfigSyncContext]?.takeIf { it.sessionManager === this }

    /**
     * The stored refresh token is compared both when queuing and again when the queued event is
     * applied, since it may change in between.
     */
    private suspend fun deferOrApplyRefreshSuccess(
        expectedRefreshToken: String,
        accessToken: String,
        refreshToken: String,
        expireTime: Long,
        refreshExpireTime: Long,
    ): Boolean = sessionMutex.withLock {
        // A stale result, whose refresh token was already rotated or cleared, returns false and is
        // neither queued nor saved.
        if (authSettings.readRefreshToken() != expectedRefreshToken) return@withLock false
        if (configSyncActive.value) {
            pendingRefreshEvents += PendingRefreshEvent.Success(
                expectedRefreshToken = expectedRefreshToken,
                accessToken = accessToken,
                refreshToken = refreshToken,
                expireTime = expireTime,
                refreshExpireTime = refreshExpireTime,
            )
            true
        } else {
            saveRefreshedSessionLocked(
                expectedRefreshToken = expectedRefreshToken,
                accessToken = accessToken,
                refreshToken = refreshToken,
                expireTime = expireTime,
                refreshExpireTime = refreshExpireTime,
            )
        }
    }

    private suspend fun saveRefreshedSessionIfCurrentWhileConfigSyncLocked(
        expectedRefreshToken: String,
        accessToken: String,
        refreshToken: String,
        expireTime: Long,
        refreshExpireTime: Long,
    ): Boolean = sessionMutex.withLock {
        saveRefreshedSessionLocked(
            expectedRefreshToken = expectedRefreshToken,
            accessToken = accessToken,
            refreshToken = refreshToken,
            expireTime = expireTime,
            refreshExpireTime = refreshExpireTime,
        )
    }

    /**
     * Caller must hold sessionMutex. Only the tokens change; login state and generation stay as
     * they are, because the session is the same.
     */
    private fun saveRefreshedSessionLocked(
        expectedRefreshToken: String,
        accessToken: String,
        refreshToken: String,
        expireTime: Long,
        refreshExpireTime: Long,
    ): Boolean {
        if (authSettings.readRefreshToken() != expectedRefreshToken) return false
        authSettings.saveTokens(
            accessToken = accessToken,
            refreshToken = refreshToken,
            expireTime = expireTime,
            refreshExpireTime = refreshExpireTime,
        )
        return true
    }

    /**
     * Same queue-or-apply choice as deferOrApplyRefreshSuccess, but for a rejected refresh token.
     */
    private suspend fun deferOrApplyRefreshRejection(expectedRefreshToken: String): Boolean =
        sessionMutex.withLock {
            if (authSettings.readRefreshToken() != expectedRefreshToken) return@withLock false
            if (configSyncActive.value) {
                pendingRefreshEvents += PendingRefreshEvent.Rejection(expectedRefreshToken)
                true
            } else {
                clearSessionIfCurrentLocked(expectedRefreshToken)
            }
        }

    /**
     * Only a rejection of the still-current token is held, and the set ignores repeats of the same
     * token.
     */
    private suspend fun deferRefreshRejectionIfCurrent(
        configSyncContext: ConfigSyncContext,
        expectedRefreshToken: String,
    ): Boolean = sessionMutex.withLock {
        if (authSettings.readRefreshToken() != expectedRefreshToken) return@withLock false
        configSyncContext.deferRefreshRejection(expectedRefreshToken)
        true
    }

    private fun applyDeferredRefreshRejectionsLocked(configSyncContext: ConfigSyncContext) {
        // any stops at the first rejection that clears: with held {A, B} and A stored, A clears
        // the session and B is skipped, since it could no longer match.
        configSyncContext.takeDeferredRefreshRejections().any(::clearSessionIfCurrentLocked)
    }

    private fun applyPendingRefreshEventsLocked() {
        // The queue is copied and emptied first, so it is empty afterwards even if the loop stops
        // early.
        val pendingEvents = pendingRefreshEvents.toList()
        pendingRefreshEvents.clear()
        for (event in pendingEvents) {
            when (event) {
                is PendingRefreshEvent.Success -> {
                    saveRefreshedSessionLocked(
                        expectedRefreshToken = event.expectedRefreshToken,
                        accessToken = event.accessToken,
                        refreshToken = event.refreshToken,
                        expireTime = event.expireTime,
                        refreshExpireTime = event.refreshExpireTime,
                    )
                }

                is PendingRefreshEvent.Rejection -> {
                    // After a clear the remaining events are discarded: with [Success(A→B),
                    // Rejection(B), Success(B→C)], B is saved, then cleared, and the third event
                    // never runs.
                    if (clearSessionIfCurrentLocked(event.expectedRefreshToken)) break
                }
            }
        }
    }

    private fun clearSessionIfCurrentLocked(expectedRefreshToken: String): Boolean {
        // Only the refresh token that was actually rejected may end the session, so a rejection of
        // an already-rotated token does nothing.
        if (authSettings.readRefreshToken() != expectedRefreshToken) return false
        clearSessionLocked()
        // Stays pending until the holder acknowledges it through acknowledgeSessionInvalidation.
        _pendingSessionInvalidation.value =
            SessionInvalidation(SessionInvalidationReason.RefreshRejected)
        return true
    }

    private fun clearSessionLocked() {
        authSettings.clearToken()
        _loginState.value = LoginState.LoggedOut
    }

    /**
     * A null or blank stored access token both count as no session.
     */
    private fun hasCurrentAccessToken(): Boolean = authSettings.readAccessToken().isNullOrBlank().not()

    private fun initialLoginState(): LoginState = when {
        hasCurrentAccessToken() -> LoginState.LoggedIn(authSettings.readUserId())
        // A legacy token without an access token means the session depends on a pending exchange,
        // which finishLegacyExchangeAttempt or the save and discard paths later resolve.
        authSettings.readLegacyToken() != null -> LoginState.Unknown
        else -> LoginState.LoggedOut
    }

    /**
     * Each queued outcome keeps the refresh token it was issued against, and is applied only if
     * storage still holds that token.
     */
    sealed interface PendingRefreshEvent {
        val expectedRefreshToken: String

        data class Success(
            override val expectedRefreshToken: String,
            val accessToken: String,
            val refreshToken: String,
            val expireTime: Long,
            val refreshExpireTime: Long,
        ) : PendingRefreshEvent

        data class Rejection(
            override val expectedRefreshToken: String,
        ) : PendingRefreshEvent
    }

    /**
     * Marks coroutines running inside one withConfigSyncLock block; the set is read and changed
     * only while sessionMutex is held.
     */
    class ConfigSyncContext(
        val sessionManager: AuthSessionManager,
    ) : AbstractCoroutineContextElement(Key) {
        private val deferredRefreshRejections = mutableSetOf<String>()

        fun deferRefreshRejection(refreshToken: String) {
            deferredRefreshRejections += refreshToken
        }

        fun takeDeferredRefreshRejections(): Set<String> {
            // Snapshot then clear, so each held rejection is handed out only once.
            val snapshot = deferredRefreshRejections.toSet()
            deferredRefreshRejections.clear()
            return snapshot
        }

        /**
         * Key lets coroutineContext[ConfigSyncContext] find this element.
         */
        companion object Key : CoroutineContext.Key<ConfigSyncContext>
    }
}
