package com.yy.myuko.shared.presentation.report;

import com.yy.myuko.shared.domain.auth.model.LoginState;

public abstract class AccountSessionTrackerKt {
    /**
     * Any state other than LoggedIn, or a LoggedIn with a null user id, yields an empty string,
     * never null.
     */
    static final String accountId(LoginState state) {
        LoginState.LoggedIn loggedIn = state instanceof LoginState.LoggedIn ? (LoginState.LoggedIn) state : null;
        String userId = loggedIn != null ? loggedIn.getUserId() : null;
        if (userId == null) {
            return "";
        }
        return userId;
    }

    static final long authenticationGeneration(LoginState state) {
        LoginState.LoggedIn loggedIn = state instanceof LoginState.LoggedIn ? (LoginState.LoggedIn) state : null;
        if (loggedIn != null) {
            return loggedIn.getSessionGeneration();
        }
        // Every non-LoggedIn state reports generation 0.
        return 0L;
    }
}
