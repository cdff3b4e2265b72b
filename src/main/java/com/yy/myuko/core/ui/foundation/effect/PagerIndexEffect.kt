package com.yy.myuko.core.ui.foundation.effect

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * Scrolls the pager to [index] whenever [index] changes and the pager shows another page.
 */
@Composable
fun PagerState.SyncPagerIndexEffect(index: Int) {
    LaunchedEffect(this, index) {
        if (index in 0 until pageCount && currentPage != index) {
            animateScrollToPage(index)
        }
    }
}

/**
 * Calls [onSettled] with the page the pager comes to rest on after a scroll, when it differs from
 * [currentIndex].
 */
@Composable
fun PagerState.OnPagerSettledEffect(currentIndex: Int, onSettled: (Int) -> Unit) {
    val currentOnSettled by rememberUpdatedState(onSettled)
    val latestIndex by rememberUpdatedState(currentIndex)
    LaunchedEffect(this) {
        snapshotFlow { settledPage }
            .distinctUntilChanged()
            .drop(1)
            .collect { page ->
                if (page != latestIndex) currentOnSettled(page)
            }
    }
}
