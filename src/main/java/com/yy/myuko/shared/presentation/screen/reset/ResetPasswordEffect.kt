package com.yy.myuko.shared.presentation.screen.reset

/**
 * 重设密码页面 Effect.
 * 一次性副作用事件，用于通知 UI 不应持久化在 State 中的操作.
 */
sealed interface ResetPasswordEffect {
    /** 弹出 Toast */
    data class ShowToast(val message: String, val success: Boolean) : ResetPasswordEffect

    /** 返回（当前页面） */
    data object NavigateBack : ResetPasswordEffect

    /** 导航到 LoginScreen */
    data object TryNavigateToLoginScreen : ResetPasswordEffect

    /** 导航到 ForgetPasswordScreen */
    data object NavigateToForgetPassword : ResetPasswordEffect
}
