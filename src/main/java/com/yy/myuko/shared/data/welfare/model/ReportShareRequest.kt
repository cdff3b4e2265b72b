package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 分享上报请求：分享到的平台。 */
@Serializable
data class ReportShareRequest(
    val platform: String,
)
