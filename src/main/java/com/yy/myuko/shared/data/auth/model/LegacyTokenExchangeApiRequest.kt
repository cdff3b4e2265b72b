package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/exchangeLegacyToken 请求：旧版客户端保存的 token。
 */
@Serializable
data class LegacyTokenExchangeApiRequest(
    val legacyToken: String,
)
