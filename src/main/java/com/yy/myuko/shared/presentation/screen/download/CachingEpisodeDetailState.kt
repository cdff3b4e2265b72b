/*
 * Immutable screen state for the caching episode list, with flags derived from its fields.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable

@Stable
data class CachingEpisodeDetailState(
    val episodes: List<CachingEpisodeUi> = emptyList(),
    val isEditing: Boolean = false,
    val selectedEpisodeIds: Set<Long> = emptySet(),
    val isLoading: Boolean = true,
    val retryingPartIds: Set<Long> = emptySet()
) {
    val hasSelection: Boolean get() = selectedEpisodeIds.isNotEmpty()
    /**
     * Compares only sizes, so it relies on selected ids belonging to listed episodes, and an empty
     * list is never all-selected.
     */
    val isAllSelected: Boolean get() = episodes.isNotEmpty() && selectedEpisodeIds.size == episodes.size
    /**
     * Because isLoading defaults to true, the empty state stays false until loading is turned off.
     */
    val isEmpty: Boolean get() = !isLoading && episodes.isEmpty()
}
