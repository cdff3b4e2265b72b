/*
 * Holds the cache list screen state, with selection helpers derived from selectedVideoIds and
 * videoItems.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable

@Stable
data class CacheListState(
    val isLoading: Boolean = true,
    val cachingSummary: CachingSummaryUi? = null,
    val videoItems: List<CacheVideoItem> = emptyList(),
    val isEditing: Boolean = false,
    val selectedVideoIds: Set<Long> = emptySet(),
) {
    val hasSelection: Boolean get() = selectedVideoIds.isNotEmpty()

    val selectedCount: Int get() = selectedVideoIds.size

    /**
     * Compares counts only, so it holds true only while selectedVideoIds contains just ids present
     * in videoItems.
     */
    val isAllSelected: Boolean get() = videoItems.isNotEmpty() && selectedVideoIds.size == videoItems.size
}
