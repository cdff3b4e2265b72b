package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/sendVerifyCode 请求；[codeType] 为 CodeType.value。
 */
@Serializable
data class SendVerifyCodeApiRequest(
    val email: String,
    val codeType: Int,
    val publicKey: String,
)
