package com.yy.myuko.feature.addressing.model

/**
 * 客户端属性。
 */
data class ClientAttributes(
    val region: String? = null,
    val isp: String? = null,
    val version: String? = null,
    val channel: String? = null,
    val deviceId: String? = null,
)
