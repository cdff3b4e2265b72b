package com.yy.myuko.shared.presentation.screen.reset

import com.yy.myuko.shared.domain.auth.model.PasswordPolicy

/**
 * 重设密码页面 UI 状态.
 */
data class ResetPasswordUiState(
    /** 旧密码输入值 */
    val oldPassword: String = "",
    /** 新密码输入值 */
    val newPassword: String = "",
    /** 二次确认密码输入值 */
    val ensurePassword: String = "",
    /** 密码策略 */
    val passwordPolicy: PasswordPolicy = PasswordPolicy.Default,
    /** 提交中标志 */
    val isSubmitting: Boolean = false,
    /** 是否显示二次确认弹窗 */
    val showConfirmDialog: Boolean = false,
    /** 错误 */
    val error: ResetPasswordError? = null,
) {
    /** 是否可以提交（旧密码、新密码、确认密码均非空白且不在提交中） */
    val canSubmit: Boolean
        get() = oldPassword.isNotBlank()
                && newPassword.isNotBlank()
                && ensurePassword.isNotBlank()
                && !isSubmitting
}
