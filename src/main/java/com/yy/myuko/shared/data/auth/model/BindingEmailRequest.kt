package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/bindingEmail 请求。
 */
@Serializable
data class BindingEmailRequest(
    val email: String,
    val verifyCode: String,
)
