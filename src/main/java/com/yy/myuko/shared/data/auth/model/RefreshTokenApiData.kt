package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/refreshToken 响应：轮换后的两个令牌与过期时间。
 */
@Serializable
data class RefreshTokenApiData(
    val token: String,
    val refreshToken: String,
    val expireTime: Long = 0L,
    val refreshExpireTime: Long = 0L,
)
