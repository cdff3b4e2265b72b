package com.yy.myuko.shared.presentation.report

import com.yy.myuko.shared.domain.auth.model.LoginState

/**
 * The account a request was started for. A request whose snapshot is no longer the tracker's
 * current one belongs to an earlier account session and its result is dropped.
 *
 * @property isLoggedIn 是否已登录。
 * @property accountId 登录用户 id，未登录为空串。
 * @property generation 账号会话代际，每次账号或会话变化加一。
 */
data class AccountSessionSnapshot(
    val isLoggedIn: Boolean = false,
    val accountId: String = "",
    val generation: Long = 0L,
)

/**
 * Follows the login state and counts account sessions, so that results of requests made under an
 * earlier session can be recognised as stale.
 */
class AccountSessionTracker(initialState: LoginState = LoginState.LoggedOut) {
    private var authentication: Long = authenticationGeneration(initialState)
    private var current = AccountSessionSnapshot(
        isLoggedIn = initialState is LoginState.LoggedIn,
        accountId = accountId(initialState),
    )

    /** The current session. */
    @Synchronized
    fun snapshot(): AccountSessionSnapshot = current

    /** Takes a new login state; a change of login, account or session starts a new generation. */
    @Synchronized
    fun update(state: LoginState): AccountSessionSnapshot {
        val loggedIn = state is LoginState.LoggedIn
        val id = accountId(state)
        val generation = authenticationGeneration(state)
        if (loggedIn != current.isLoggedIn || id != current.accountId || generation != authentication) {
            authentication = generation
            current = AccountSessionSnapshot(loggedIn, id, current.generation + 1L)
        }
        return current
    }

    /** True when [snapshot] is still the session of [state]. */
    fun isCurrent(snapshot: AccountSessionSnapshot, state: LoginState): Boolean = update(state) == snapshot
}

/**
 * Any state other than LoggedIn, or a LoggedIn with a null user id, yields an empty string,
 * never null.
 */
internal fun accountId(state: LoginState): String =
    (state as? LoginState.LoggedIn)?.userId ?: ""

internal fun authenticationGeneration(state: LoginState): Long =
    // Every non-LoggedIn state reports generation 0.
    (state as? LoginState.LoggedIn)?.sessionGeneration ?: 0L
