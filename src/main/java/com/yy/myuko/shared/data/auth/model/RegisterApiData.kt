package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/register 响应：注册即登录的会话，以及可选的提醒与成功文案。
 */
@Serializable
data class RegisterApiData(
    val token: String,
    val refreshToken: String,
    val expireTime: Long = 0L,
    val refreshExpireTime: Long = 0L,
    val userId: String,
    val warning: String? = null,
    val message: String? = null,
)
