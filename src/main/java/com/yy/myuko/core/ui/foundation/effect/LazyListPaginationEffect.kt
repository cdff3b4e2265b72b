package com.yy.myuko.core.ui.foundation.effect

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Calls [onLoadMore] when the last visible item comes within [thresholdItems] of the end of the
 * list, and again each time the list has grown and the end is still that near.
 */
@Composable
fun LazyListPaginationEffect(
    lazyListState: LazyListState,
    thresholdItems: Int,
    onLoadMore: () -> Unit,
) {
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    LaunchedEffect(lazyListState, thresholdItems) {
        snapshotFlow {
            val info = lazyListState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            PaginationCheck(info.totalItemsCount, last >= 0 && last >= info.totalItemsCount - 1 - thresholdItems)
        }
            .distinctUntilChanged()
            .filter { it.nearEnd }
            .collect { currentOnLoadMore() }
    }
}

/**
 * The grid form of [LazyListPaginationEffect]: [loadCount] is how many items from the end the last
 * visible one may be.
 */
@Composable
fun LazyGridPaginationEffect(
    state: LazyGridState,
    loadCount: Int,
    onLoadMore: () -> Unit,
) {
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    LaunchedEffect(state, loadCount) {
        snapshotFlow {
            val info = state.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            PaginationCheck(info.totalItemsCount, last >= 0 && last >= info.totalItemsCount - 1 - loadCount)
        }
            .distinctUntilChanged()
            .filter { it.nearEnd }
            .collect { currentOnLoadMore() }
    }
}

/** The item count is part of the check, so a grown list that is still near its end counts anew. */
private data class PaginationCheck(val totalItems: Int, val nearEnd: Boolean)
