/*
 * Request and response shapes for exchange. The optional response fields are nullable or
 * defaulted, so a response for any play mode decodes with only the fields that mode sends.
 */
package com.yy.myuko.shared.data.resolve.model

import kotlinx.serialization.Serializable

/** POST /resolve/exchange 请求体；caps 为 null 时是 v1 兑换。 */
@Serializable
data class ResolveExchangeRequest(
    val videoId: String,
    val code: String,
    val episodeNum: Int,
    val quality: String,
    val exchangeToken: String,
    val adToken: String,
    val caps: List<String>? = null,
)

/**
 * POST /resolve/exchange 响应 data。playMode：v1（或空）直链 / 客户端 Lua 解析，
 * v2 服务端清单，v2_client_inject 注入脚本。
 */
@Serializable
data class ResolveExchangeApiData(
    val playMode: String? = null,
    val playUrl: String? = null,
    val quality: String = "",
    val expiresIn: Long = 0L,
    val trial: Boolean = false,
    val isClientParse: Boolean = false,
    val luaScript: String? = null,
    val originalUrl: String? = null,
    val playlist: ResolvePlaylistApiData? = null,
    val clientScript: String? = null,
    val injectedHttp: List<InjectedHttpEntry> = emptyList(),
    val fallbackLuaScript: String? = null,
    val injectFormat: String? = null,
)

/** v2 清单：分片地址与时长，可选的 AES-128 密钥。 */
@Serializable
data class ResolvePlaylistApiData(
    val targetDuration: Double = 0.0,
    val segments: List<ResolvePlaylistSegmentApiItem> = emptyList(),
    val key: ResolvePlaylistKeyApiItem? = null,
)

/**
 * url and duration have no defaults, so a segment missing either one makes the whole response fail
 * to decode.
 */
@Serializable
data class ResolvePlaylistSegmentApiItem(
    val url: String,
    val duration: Double,
)

/**
 * method falls back to AES-128 when absent, and uri is required. A null iv is left out of the
 * written EXT-X-KEY line.
 */
@Serializable
data class ResolvePlaylistKeyApiItem(
    val method: String = "AES-128",
    val uri: String,
    val iv: String? = null,
)
