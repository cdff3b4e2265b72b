package com.yy.myuko.shared.domain.auth.model

/**
 * 登录入参；[account] 可为用户名、邮箱或手机号。
 */
data class LoginInput(
    val account: String,
    val password: String,
)
