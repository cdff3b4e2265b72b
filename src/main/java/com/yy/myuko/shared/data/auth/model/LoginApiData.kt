package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/login 与 auth/exchangeLegacyToken 响应：新会话的令牌、过期时间（毫秒时间戳）与用户 id。
 */
@Serializable
data class LoginApiData(
    val token: String,
    val refreshToken: String,
    val expireTime: Long = 0L,
    val refreshExpireTime: Long = 0L,
    val userId: String,
)
