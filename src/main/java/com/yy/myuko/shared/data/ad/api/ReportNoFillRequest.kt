package com.yy.myuko.shared.data.ad.api

import kotlinx.serialization.Serializable

/** 无填充上报请求体 */
@Serializable
data class ReportNoFillRequest(
    val signature: String,
    val slotCode: String,
)
