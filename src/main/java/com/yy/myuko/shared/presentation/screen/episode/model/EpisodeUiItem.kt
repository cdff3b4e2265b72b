/*
 * Holds one episode's number, names, quality options and VIP-only flag for display.
 */
package com.yy.myuko.shared.presentation.screen.episode.model

data class EpisodeUiItem(
    val episodeNum: Int,
    val episodeName: String,
    val displayName: String,
    val qualities: List<EpisodeQualityUiModel>,
    val isVipOnly: Boolean,
)
