package com.yy.myuko.shared.presentation.screen.mycomment

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/**
 * The defaults describe the first state: loading, no error and no comments.
 */
@Stable
data class MyCommentsUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val comments: List<Comment> = emptyList(),
    val total: Int = 0,
)
