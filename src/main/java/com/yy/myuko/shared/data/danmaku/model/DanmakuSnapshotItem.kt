package com.yy.myuko.shared.data.danmaku.model

import kotlinx.serialization.Serializable

/**
 * 弹幕快照接口项
 */
@Serializable
data class DanmakuSnapshotItem(
    val id: String,
    val content: String,
    val timeMs: Long,
    val color: String,
    val fontSize: Int,
    val type: Int,
    val author: String,
    val likes: Int,
    val skinId: String? = null
)
