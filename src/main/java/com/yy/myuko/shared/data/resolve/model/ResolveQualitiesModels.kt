/*
 * Request and response shapes for the qualities query. The response defaults let a plain quality
 * list decode without any script fields.
 */
package com.yy.myuko.shared.data.resolve.model

import kotlinx.serialization.Serializable

/** POST /resolve/qualities 请求体；caps 为客户端声明的播放能力（可为空列表）。 */
@Serializable
data class ResolveQualitiesRequest(
    val videoId: String,
    val code: String,
    val episodeNum: Int,
    val caps: List<String>,
)

/**
 * POST /resolve/qualities 响应 data：可选画质与兑换凭证；客户端解析 / 注入模式时附带脚本与原始地址。
 */
@Serializable
data class ResolveQualitiesApiData(
    val qualities: List<ResolveQualityApiItem> = emptyList(),
    val exchangeToken: String = "",
    val expiresAt: Long = 0L,
    val isClientParse: Boolean = false,
    val luaScript: String? = null,
    val originalUrl: String? = null,
    val playMode: String? = null,
    val clientScript: String? = null,
    val injectedHttp: List<InjectedHttpEntry> = emptyList(),
    val injectExpiresIn: Long = 0L,
    val fallbackLuaScript: String? = null,
    val injectFormat: String? = null,
)

/**
 * label defaults to the quality value. For example, {"quality":"1080p"} decodes with label
 * "1080p", isVipOnly false and no required level.
 */
@Serializable
data class ResolveQualityApiItem(
    val quality: String,
    val label: String = quality,
    val isVipOnly: Boolean = false,
    val requiredLevelId: String? = null,
)

/**
 * 服务端录好的一次上游 HTTP 响应；[bodyEncoding] 为 "base64" 时 [body] 是 base64 文本。
 */
@Serializable
data class InjectedHttpEntry(
    val url: String,
    val status: Int = 200,
    val headers: Map<String, String> = emptyMap(),
    val body: String = "",
    val bodyEncoding: String = "",
    val seq: Int = 0,
    val method: String = "GET",
)
