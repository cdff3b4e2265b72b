/*
 * Holds one player entry for the episode screen: its identity, name, code, sort position, parse
 * mode and script, and a local-only flag that defaults to false.
 */
package com.yy.myuko.shared.presentation.screen.episode.model

import com.yy.myuko.shared.presentation.screen.episode.PlaybackParseMode

data class PlayerUiItem(
    val id: Int,
    val playerName: String,
    val playerCode: String,
    val sortOrder: Int,
    private val parseModeName: String,
    val parseMode: PlaybackParseMode,
    val parseScript: String,
    private val isLoaded: Boolean = true,
    val isLocalOnly: Boolean = false,
)
