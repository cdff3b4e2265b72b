package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/refreshToken 请求。
 */
@Serializable
data class RefreshTokenApiRequest(
    val refreshToken: String,
    val deviceId: String? = null,
)
