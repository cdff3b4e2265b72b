/*
 * Immutable snapshot of a paged favorites screen: loaded items, paging position, loading flags,
 * edit-mode selection and an error message, with derived values recomputed on each read.
 */
package com.yy.myuko.shared.presentation.screen.favoritelist

import androidx.compose.runtime.Stable
import com.yy.myuko.business.base.domain.PageInfo
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem
import com.yy.myuko.shared.presentation.widget.formatDateGroup

@Stable
data class FavoriteListState(
    val items: List<FavoriteItem> = emptyList(),
    val pageInfo: PageInfo? = null,
    val pageIndex: Int = 1,
    val isLoading: Boolean = true,
    val isPullToRefresh: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isEditing: Boolean = false,
    val selectedIds: Set<String> = emptySet(),
    val isBatchDeleting: Boolean = false,
    val errorMessage: String? = null,
) {
    /** 按创建日期分组（分组标题由 formatDateGroup 生成，保持首次出现的顺序） */
    val groupedItems: List<Pair<String, List<FavoriteItem>>>
        get() = LinkedHashMap<String, MutableList<FavoriteItem>>().let { map ->
            items.forEach { item -> map.getOrPut(formatDateGroup(item.createdAt)) { mutableListOf() }.add(item) }
            map.toList()
        }

    /**
     * True only while pageIndex is below pageInfo.pages; pageIndex 2 of 3 pages gives true, and no
     * pageInfo gives false.
     */
    val hasMore: Boolean
        get() = pageInfo?.let { pageIndex < it.pages } ?: false

    val hasSelection: Boolean get() = selectedIds.isNotEmpty()

    /**
     * Prefers the server total and falls back to the loaded item count before any page info
     * arrives.
     */
    val totalCount: Int
        get() = pageInfo?.total ?: items.size

    /**
     * Compares counts only, not ids; an empty list is never all selected.
     */
    val isAllSelected: Boolean
        get() = items.isNotEmpty() && selectedIds.size == items.size
}
