package com.yy.myuko.shared.domain.notification.model

/**
 * 结构化视频引用
 */
data class VideoRef(
    val id: String,
    val title: String,
    val episodeLabel: String,
    val cover: String,
    val isAvailable: Boolean,
)
