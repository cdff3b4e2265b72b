package com.yy.myuko.shared.data.auth.model

import kotlinx.serialization.Serializable

/**
 * auth/listEmailWhitelist 响应：允许注册的邮箱后缀（如 "@gmail.com"）。
 */
@Serializable
data class ListEmailData(
    val list: List<String> = emptyList(),
)
