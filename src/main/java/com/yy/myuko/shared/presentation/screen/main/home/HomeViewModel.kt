package com.yy.myuko.shared.presentation.screen.main.home

import com.yy.myuko.shared.domain.auth.model.LoginState

// Session key for home subscriptions; null unless a user is logged in.
internal fun homeSubscriptionSessionKey(state: LoginState): String? =
    when (state) {
        // Unknown and LoggedOut both give null, so they share the no-session case.
        LoginState.Unknown -> null
        // A null userId still yields a key, "logged-in:".
        LoginState.LoggedOut -> null
        is LoginState.LoggedIn -> "logged-in:${state.userId.orEmpty()}"
    }
