/*
 * Holds the history screen's items, paging, loading and edit-selection flags as one immutable
 * value. Date groups, whether more pages remain, and selection status are derived from these
 * fields each time they are read.
 */
package com.yy.myuko.shared.presentation.screen.history

import androidx.compose.runtime.Stable
import com.yy.myuko.business.base.domain.PageInfo
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.presentation.widget.formatDateGroup

@Stable
data class HistoryState(
    val historyItems: List<PlayHistory> = emptyList(),
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isEditing: Boolean = false,
    val selectedKeys: Set<String> = emptySet(),
    val pageIndex: Int = 1,
    val pageSize: Int = 20,
    val pageInfo: PageInfo? = null,
    val isLoadingMore: Boolean = false,
    val isLocalMode: Boolean = false,
) {
    /**
     * Recomputed on every access. groupBy keeps each date label in the order it first appears in
     * historyItems.
     */
    val groupedHistory: List<Pair<String, List<PlayHistory>>>
        get() = historyItems.groupBy { item ->
            formatDateGroup(item.updatedAt)
        }.toList()

    val hasMoreHistory: Boolean
        get() {
            val info = pageInfo ?: return false
            // pageIndex starts at 1, so with 3 pages, index 3 gives false.
            return pageIndex < info.pages
        }

    val hasSelection: Boolean
        get() = selectedKeys.isNotEmpty()

    val isAllSelected: Boolean
        get() = historyItems.isNotEmpty() && selectedKeys.size == historyItems.size
}
