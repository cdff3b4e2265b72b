package com.yy.myuko.shared.domain.video.model

/**
 * 播放源条目（Domain 层）。
 */
data class PlayerEntry(
    val code: String,
    val name: String,
    val isLocalOnly: Boolean = false,
)
