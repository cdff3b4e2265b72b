package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/encryptKey 响应：Base64 编码的 RSA 公钥（X.509），用于加密密码字段，并随请求回传。
 */
@Serializable
data class EncryptKeyApiData(
    val publicKey: String,
)
