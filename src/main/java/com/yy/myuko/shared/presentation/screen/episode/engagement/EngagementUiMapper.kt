package com.yy.myuko.shared.presentation.screen.episode.engagement

import com.yy.myuko.shared.presentation.screen.episode.EpisodeItemLikeUiState

/** Maps engagement read from the server to what the episode screen shows. */
object EngagementUiMapper {
    /** One episode's like status as the state of that single episode. */
    fun mapEpisodeItem(
        videoId: String,
        episodeNum: Int,
        isLiked: Boolean,
        likeCount: Int,
    ): EpisodeItemEngagementUiState = EpisodeItemEngagementUiState(
        videoId = videoId,
        episodeItemLikeStates = mapOf(episodeNum to EpisodeItemLikeUiState(isLiked, likeCount.coerceAtLeast(0))),
    )
}
