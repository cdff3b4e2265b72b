package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/register 请求；两个密码字段均为用 [publicKey] 加密后的密文。
 */
@Serializable
data class RegisterApiRequest(
    val email: String,
    val verifyCode: String,
    val password: String,
    val confirmPassword: String,
    val username: String? = null,
    val invitationCode: String? = null,
    val publicKey: String,
)
