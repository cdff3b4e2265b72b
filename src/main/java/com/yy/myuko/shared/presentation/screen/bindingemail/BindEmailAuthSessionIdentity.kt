package com.yy.myuko.shared.presentation.screen.bindingemail

/**
 * 绑定邮箱页面的本地会话身份。
 */
data class BindEmailAuthSessionIdentity(
    val userId: String?,
    val sessionGeneration: Long,
)
