package com.yy.myuko.shared.domain.auth.model

/**
 * 发送验证码结果：[cooldownSeconds] 秒后可重发，[message] 为服务端提示。
 */
data class SendVerifyCodeResult(
    val cooldownSeconds: Int,
    val message: String?,
)
