package com.yy.myuko.shared.domain.auth.model

/**
 * 注册入参；[invitationCode] 为空表示未填写邀请码。
 */
data class RegisterInput(
    val email: String,
    val captcha: String,
    val password: String,
    val confirmPassword: String,
    val username: String?,
    val invitationCode: String?,
)
