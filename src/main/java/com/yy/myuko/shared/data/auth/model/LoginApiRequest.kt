package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/login 请求；[password] 为用 [publicKey] 加密后的密文。
 */
@Serializable
data class LoginApiRequest(
    val account: String,
    val password: String,
    val publicKey: String,
)
