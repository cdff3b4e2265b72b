/*
 * The three login states the app can be in.
 */
package com.yy.myuko.shared.domain.auth.model

/**
 * 登录态。
 *
 * [Unknown] 仅在只有旧版 token、尚未完成兑换时出现；[LoggedIn.sessionGeneration] 每建立一次新会话加一，
 * 同一用户重新登录也会得到不同的值。
 */
sealed interface LoginState {
    data object Unknown : LoginState

    data object LoggedOut : LoginState

    /**
     * userId is nullable, so a logged-in state may carry no user id.
     */
    data class LoggedIn(
        val userId: String?,
        val sessionGeneration: Long = 0L,
    ) : LoginState
}
