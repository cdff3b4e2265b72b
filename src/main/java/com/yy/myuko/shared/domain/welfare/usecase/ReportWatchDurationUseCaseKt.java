package com.yy.myuko.shared.domain.welfare.usecase;

import com.yy.myuko.shared.domain.auth.model.LoginState;

public abstract class ReportWatchDurationUseCaseKt {

    /** 将登录状态转换为观看时长上报所用的账户会话；未登录时用户 ID 为空串。 */
    static final WatchDurationAccountSession toWatchDurationAccountSession(LoginState state) {
        LoginState.LoggedIn loggedIn = state instanceof LoginState.LoggedIn ? (LoginState.LoggedIn) state : null;
        String userId = loggedIn != null ? loggedIn.getUserId() : null;
        if (userId == null) {
            userId = "";
        }
        // The flag follows the state type alone, so a logged-in state lacking an id still yields
        // true with an empty id.
        return new WatchDurationAccountSession(userId, state instanceof LoginState.LoggedIn);
    }
}
