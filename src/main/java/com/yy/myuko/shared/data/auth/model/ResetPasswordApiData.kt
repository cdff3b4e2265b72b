package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/resetPassword 与 auth/changePassword 响应。
 */
@Serializable
data class ResetPasswordApiData(
    val message: String? = null,
)
