package com.yy.myuko.shared.domain.welfare.usecase

import com.yy.myuko.shared.domain.auth.model.LoginState

/** 将登录状态转换为观看时长上报所用的账户会话；未登录时用户 ID 为空串。 */
internal fun LoginState.toWatchDurationAccountSession(): WatchDurationAccountSession {
    val userId = (this as? LoginState.LoggedIn)?.userId ?: ""
    // The flag follows the state type alone, so a logged-in state lacking an id still yields
    // true with an empty id.
    return WatchDurationAccountSession(userId, this is LoginState.LoggedIn)
}
