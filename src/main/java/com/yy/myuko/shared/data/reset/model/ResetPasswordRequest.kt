package com.yy.myuko.shared.data.reset.model

import kotlinx.serialization.Serializable

/**
 * auth/changePassword 请求；三个密码字段均为用 [publicKey] 加密后的密文。
 */
@Serializable
data class ResetPasswordRequest(
    val oldPassword: String,
    val newPassword: String,
    val confirmPassword: String,
    val publicKey: String,
)
