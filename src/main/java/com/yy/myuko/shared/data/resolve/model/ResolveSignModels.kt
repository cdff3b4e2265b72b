package com.yy.myuko.shared.data.resolve.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** POST /resolve/sign 请求体：脚本要签名的动作与参数。 */
@Serializable
data class ResolveSignRequest(
    val videoId: String,
    val code: String,
    val episodeNum: Int,
    val action: String,
    val params: JsonElement,
    val adToken: String,
)

/** POST /resolve/sign 响应 data；sign 为空视为解析失败。 */
@Serializable
data class ResolveSignApiData(
    val sign: JsonElement? = null,
)
