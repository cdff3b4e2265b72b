package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/passwordPolicy 响应。
 */
@Serializable
data class PasswordPolicyApiData(
    val minLength: Int = 8,
    val maxLength: Int = 32,
    val requireLetter: Boolean = false,
    val requireNumber: Boolean = false,
    val requireSpecial: Boolean = false,
)
