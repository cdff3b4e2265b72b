package com.yy.myuko.shared.presentation.screen.bindingemail;

import com.yy.myuko.shared.domain.auth.model.LoginState;

public abstract class BindEmailOverlayKt {
    /**
     * Returns null for any state other than LoggedIn; otherwise pairs the user id with the session
     * generation.
     */
    static final BindEmailAuthSessionIdentity authSessionIdentity(LoginState loginState) {
        LoginState.LoggedIn loggedIn = loginState instanceof LoginState.LoggedIn ? (LoginState.LoggedIn) loginState : null;
        if (loggedIn != null) {
            return new BindEmailAuthSessionIdentity(loggedIn.getUserId(), loggedIn.getSessionGeneration());
        }
        return null;
    }
}
