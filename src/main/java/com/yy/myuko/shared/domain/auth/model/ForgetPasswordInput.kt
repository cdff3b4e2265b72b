package com.yy.myuko.shared.domain.auth.model

/**
 * 忘记密码（邮箱验证码重设）入参。
 */
data class ForgetPasswordInput(
    val email: String,
    val code: String,
    val newPassword: String,
    val confirmPassword: String,
)
