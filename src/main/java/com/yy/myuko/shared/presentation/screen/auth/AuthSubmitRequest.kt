/*
 * Models the two kinds of auth submission as one sealed type: login with account and password, or
 * registration with email, captcha, both passwords and an invitation code.
 */
package com.yy.myuko.shared.presentation.screen.auth

import androidx.compose.runtime.Stable

@Stable
sealed interface AuthSubmitRequest {
    data class Login(val account: String, val password: String) : AuthSubmitRequest

    data class Register(
        val email: String,
        val captcha: String,
        val password: String,
        val confirmPassword: String,
        val invitationCode: String,
    ) : AuthSubmitRequest
}
