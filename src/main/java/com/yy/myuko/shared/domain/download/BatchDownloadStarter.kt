package com.yy.myuko.shared.domain.download

import com.yy.myuko.shared.domain.auth.model.LoginState

/**
 * A missing or blank userId gives null, so that session has no owner key; userId "42" gives
 * "logged-in:42".
 */
fun LoginState.downloadOwnerKeyOrNull(): String? = when (this) {
    is LoginState.LoggedIn -> userId?.takeIf { it.isNotBlank() }?.let { "logged-in:$it" }
    LoginState.LoggedOut,
    LoginState.Unknown,
    -> null
}
