/*
 * Holds the form text, the loaded password policy, the send-code sub-state and the submit flag as
 * one immutable value that the view model replaces on each change. The two derived flags gate the
 * send and submit buttons.
 */
package com.yy.myuko.shared.presentation.screen.auth.forget

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.auth.model.PasswordPolicy
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState

/**
 * 忘记密码页状态：注册邮箱、邮件验证码与两次新密码。
 */
@Stable
data class ForgetPasswordState(
    val email: String = "",
    val code: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val passwordPolicy: PasswordPolicy = PasswordPolicy.Default,
    val sendCodeUiState: SendCodeUiState = SendCodeUiState.Ready.Idle,
    val isSubmitting: Boolean = false,
) {
    /**
     * True only in Ready.Idle or Ready.ReSend. During Sending or Cooldown it stays false, even
     * with an email entered.
     */
    val canSendCode: Boolean get() = email.isNotBlank() && sendCodeUiState is SendCodeUiState.Ready

    /**
     * Checks only that each field has text. Whether the passwords match is checked by the view
     * model at submit time.
     */
    val canSubmit: Boolean
        get() = email.isNotBlank() && code.isNotBlank() && newPassword.isNotBlank() &&
            confirmPassword.isNotBlank() && !isSubmitting
}

/**
 * 忘记密码页操作。
 */
sealed interface ForgetPasswordAction {
    data class EmailChanged(val email: String) : ForgetPasswordAction
    data class CodeChanged(val code: String) : ForgetPasswordAction
    data class NewPasswordChanged(val password: String) : ForgetPasswordAction
    data class ConfirmPasswordChanged(val password: String) : ForgetPasswordAction
    data object SendCode : ForgetPasswordAction
    data object Submit : ForgetPasswordAction
}
