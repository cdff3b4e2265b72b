/*
 * Holds one player's configuration: its identity, display name, sort position, parse mode and
 * script, and its local-only and single-clarity flags.
 */
package com.yy.myuko.shared.domain.playback.model

data class Player(
    val id: Int,
    val playerName: String,
    val playerCode: String,
    private val alias: String? = null,
    val sortOrder: Int,
    val parseMode: ParseMode,
    val parseScript: String,
    /** 单清晰度播放器 */
    private val singleClarityDisplay: Boolean = false,
    /** 仅本地播放 */
    val isLocalOnly: Boolean = false,
)
