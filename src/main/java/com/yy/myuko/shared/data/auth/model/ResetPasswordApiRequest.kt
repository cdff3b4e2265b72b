package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/resetPassword（忘记密码）请求；两个密码字段均为用 [publicKey] 加密后的密文。
 */
@Serializable
data class ResetPasswordApiRequest(
    val email: String,
    val verifyCode: String,
    val newPassword: String,
    val confirmPassword: String,
    val publicKey: String,
)
