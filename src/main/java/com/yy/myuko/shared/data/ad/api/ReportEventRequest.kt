package com.yy.myuko.shared.data.ad.api

import kotlinx.serialization.Serializable

/**
 * 通用日志上报请求体。
 *
 * @property eventType 事件类型（必填）
 * @property signature 广告签名，可空
 * @property nonce 防重放载荷，可空
 * @property slotCode 广告位 code，可空
 * @property duration 播放时长，默认 0
 * @property clientTs 客户端时间戳，可空
 * @property extra 扩展字段，可空
 */
@Serializable
data class ReportEventRequest(
    val eventType: String,
    val signature: String? = null,
    val nonce: String? = null,
    val slotCode: String? = null,
    val duration: Int = 0,
    val clientTs: Long? = null,
    val extra: String? = null,
)
