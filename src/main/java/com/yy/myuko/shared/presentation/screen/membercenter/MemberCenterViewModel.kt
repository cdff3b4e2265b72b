package com.yy.myuko.shared.presentation.screen.membercenter

import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.profile.model.UserProfile

private fun LoginState.isLoggedIn(): Boolean = this is LoginState.LoggedIn

private fun LoginState.memberCenterSessionKey(): String = when (this) {
    LoginState.Unknown -> "unknown"
    LoginState.LoggedOut -> "logged-out"
    is LoginState.LoggedIn -> "logged-in:${userId.orEmpty()}"
}

/**
 * Same format as the LoggedIn key, so both give equal keys for one user id.
 */
private fun UserProfile.memberCenterSessionKey(): String = "logged-in:$id"
