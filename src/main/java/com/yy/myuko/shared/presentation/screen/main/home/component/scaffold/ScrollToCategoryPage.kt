/*
 * Handles a category selection: a different page animates the pager there, while the current page
 * scrolls that category's saved list to the top, then the selection is reported.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

import com.yy.myuko.core.ui.foundation.extension.animateScrollToItemSmoothly
import com.yy.myuko.core.ui.foundation.state.SaverStateManager
import com.yy.myuko.shared.presentation.screen.main.home.HomeAction
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryUiModel

@OptIn(ExperimentalFoundationApi::class)
suspend fun scrollToCategoryPage(
    page: Int,
    pagerState: PagerState,
    saverStateManager: SaverStateManager,
    onEvent: (HomeAction) -> Unit,
    categoryIndex: State<Int>,
    categories: State<List<CategoryUiModel>>,
) {
    if (page != categoryIndex.value) {
        pagerState.animateScrollToPage(page)
    } else {
        // The list state is looked up by a key built from the category id; if nothing was saved
        // under it, nothing scrolls.
        val state = saverStateManager
            .get("HomeContent-${categories.value[categoryIndex.value].id}") as LazyListState?
        state?.animateScrollToItemSmoothly(0)
    }
    // Runs after the suspending scroll above has finished.
    onEvent(HomeAction.SelectCategory(page))
}
