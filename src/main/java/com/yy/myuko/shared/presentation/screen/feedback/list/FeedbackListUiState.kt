package com.yy.myuko.shared.presentation.screen.feedback.list

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.feedback.model.FeedbackRecord

/**
 * UI state for the feedback list screen.
 */
@Stable
data class FeedbackListUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val items: List<FeedbackRecord> = emptyList(),
    val isLoadingMore: Boolean = false,
    val total: Int = 0,
    val loadedCount: Int = 0,
    val pageIndex: Int = 1,
) {
    /** True if more items can be loaded. */
    val hasMore: Boolean
        get() = loadedCount < total
}
