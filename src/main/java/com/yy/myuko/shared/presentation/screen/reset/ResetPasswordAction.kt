package com.yy.myuko.shared.presentation.screen.reset

/**
 * 重设密码页面 Action.
 * 用户操作抽象为 Action.
 */
sealed interface ResetPasswordAction {
    /** 旧密码输入变化 */
    data class OldPasswordChanged(val oldPassword: String) : ResetPasswordAction

    /** 新密码输入变化 */
    data class NewPasswordChanged(val newPassword: String) : ResetPasswordAction

    /** 二次确认密码变化 */
    data class EnsurePasswordChanged(val ensurePassword: String) : ResetPasswordAction

    /** 旧密码清除 */
    data object ClearOldPassword : ResetPasswordAction

    /** 新密码清除 */
    data object ClearNewPassword : ResetPasswordAction

    /** 二次确认密码清除 */
    data object ClearEnsurePassword : ResetPasswordAction

    /** 忘记密码 */
    data object ForgotPassword : ResetPasswordAction

    /** 提交重设 */
    data object Submit : ResetPasswordAction

    /** 确认提交 */
    data object ConfirmSubmit : ResetPasswordAction

    /** 取消确认弹窗 */
    data object DismissConfirmDialog : ResetPasswordAction

    /** 返回 */
    data object Back : ResetPasswordAction
}
