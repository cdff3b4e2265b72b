/*
 * Like state for one episode item, which starts unliked with a zero count.
 */
package com.yy.myuko.shared.presentation.screen.episode

data class EpisodeItemLikeUiState(
    val isLiked: Boolean = false,
    val likeCount: Int = 0,
)
