/*
 * Immutable value holding a like flag, count and loading flag, defaulting to false, zero and
 * false.
 */
package com.yy.myuko.shared.presentation.screen.episode

data class LikeUiState(
    val isLiked: Boolean = false,
    val likeCount: Int = 0,
    val isLoading: Boolean = false,
)
