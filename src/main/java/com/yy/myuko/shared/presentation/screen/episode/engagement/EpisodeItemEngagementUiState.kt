package com.yy.myuko.shared.presentation.screen.episode.engagement

import com.yy.myuko.shared.presentation.screen.episode.EpisodeItemLikeUiState

/**
 * The like state of episodes of one video as the episode list shows it, by episode number; merged
 * into [com.yy.myuko.shared.presentation.screen.episode.EpisodeState.Active.episodeItemLikeStates].
 */
data class EpisodeItemEngagementUiState(
    val videoId: String,
    val episodeItemLikeStates: Map<Int, EpisodeItemLikeUiState>,
)
