package com.yy.myuko.shared.data.config.model

import kotlinx.serialization.Serializable

/**
 * config/batchSet 请求体：当前账号要写到云端的客户端配置（键 → 值）。
 */
@Serializable
data class ClientConfigBatchSetRequest(
    val values: Map<String, String>,
)

/**
 * config/batchSet 的 data：服务端写入的键数与写入后的配置版本。
 */
@Serializable
data class ClientConfigBatchSetApiData(
    val updated: Int = 0,
    val version: Long = 0L,
)

/**
 * config/resolve 的 data：当前账号在云端的客户端配置与其版本。
 */
@Serializable
data class ClientConfigResolveApiData(
    val values: Map<String, String> = emptyMap(),
    val version: Long = 0L,
)
