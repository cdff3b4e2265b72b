package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/sendVerifyCode 响应：[cooldown] 秒后可重发。
 */
@Serializable
data class SendVerifyCodeApiData(
    val cooldown: Int = 60,
    val message: String? = null,
)
