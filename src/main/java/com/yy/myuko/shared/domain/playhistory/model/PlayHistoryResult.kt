package com.yy.myuko.shared.domain.playhistory.model

/**
 * 播放历史分页结果
 */
data class PlayHistoryResult(
    private val success: Boolean,
    private val message: String,
    val histories: List<PlayHistory>,
    val total: Int,
    val pages: Int
)
