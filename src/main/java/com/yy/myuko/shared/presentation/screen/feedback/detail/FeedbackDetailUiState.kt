package com.yy.myuko.shared.presentation.screen.feedback.detail

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.feedback.model.FeedbackMeta
import com.yy.myuko.shared.domain.feedback.model.FeedbackReply

/**
 * Immutable UI state for feedback detail screen.
 */
@Stable
data class FeedbackDetailUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val originalFeedback: FeedbackMeta? = null,
    val replies: List<FeedbackReply> = emptyList(),
    val isSending: Boolean = false,
    val isLoadingMore: Boolean = false,
    val totalPages: Int = 0,
    val pageIndex: Int = 1,
    val currentUserAvatar: String = "",
) {
    /** Derived: whether more replies are available for pagination. */
    val hasMore: Boolean get() = pageIndex < totalPages
}
