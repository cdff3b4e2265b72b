package com.yy.myuko.shared.data.danmaku.model

import kotlinx.serialization.Serializable

/**
 * 发送弹幕接口响应数据
 */
@Serializable
data class SendDanmakuApiData(
    val id: String = "",
    private val poolKey: String = "",
    private val timeOffset: Int = 0
)
