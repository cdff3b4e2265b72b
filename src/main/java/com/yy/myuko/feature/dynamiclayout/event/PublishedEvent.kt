package com.yy.myuko.feature.dynamiclayout.event

/**
 * 发布的事件（全局快照）
 */
data class PublishedEvent(
    val sourceNodeId: String,
    val event: ComponentEvent
)
