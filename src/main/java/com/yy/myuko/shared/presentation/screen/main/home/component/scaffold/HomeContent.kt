/*
 * Renders one category's home content as a single lazy list and asks for more pages as the user
 * scrolls. The list shows the dynamic-layout child nodes first, then an optional spacer, then the
 * video module items. The list's scroll state is saved per category id. A pagination effect is
 * attached only for the selected category while more content can load, and it reports
 * `LoadMoreRequested` through `onEvent`.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.yy.myuko.core.ui.foundation.effect.LazyListPaginationEffect
import com.yy.myuko.core.ui.foundation.state.LocalSaverStateManager
import com.yy.myuko.core.ui.foundation.state.rememberLazyListState
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.models.invoke
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.VideoModuleUiModel

@Composable
fun HomeContent(
    categoryContent: CategoryContentUiModel,
    selectedCategoryId: String? = null,
    paginationKey: Int? = null,
    canLoadMore: Boolean? = null,
    contentPadding: PaddingValues = PaddingValues(),
    onEvent: (HomeUiEvent) -> Unit
) {
    val hugeSpacing = MyukoTheme.paddings.huge
    val mediumSpacing = MyukoTheme.paddings.medium
    val largeStart = MyukoTheme.paddings.large
    val largeEnd = MyukoTheme.paddings.large
    val hugeEnd = MyukoTheme.paddings.huge
    val topSpacing = MyukoTheme.paddings.huge
    // The child nodes come from the enclosing dynamic-layout composition rather than from
    // `categoryContent`, so the caller must provide `LocalComponentNode`.
    val children = LocalComponentNode.current.children
    val videoModules = categoryContent.videoModules.renderableVideoModules()
    // The saver key includes the category id, so each category keeps its own scroll position
    // instead of sharing one list state.
    val listState: LazyListState =
        LocalSaverStateManager.current.rememberLazyListState("HomeContent-" + categoryContent.categoryId)

    BoxWithConstraints {
        val maxWidth = maxWidth
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("home-content-list"),
            state = listState,
            contentPadding = contentPadding
        ) {
            children.forEachIndexed { index, node ->
                item(key = "home-content-child-" + index) {
                    node.invoke()
                }
            }
            // With no children, the modules start at the top of the list with no gap. With no
            // modules, no spacer is added after the children.
            if (shouldInsertVideoModulesTopSpacing(children.isNotEmpty(), videoModules)) {
                item(key = "home-content-video-modules-spacing") {
                    Spacer(modifier = Modifier.height(topSpacing))
                }
            }
            videoModulesLazyItems(
                videoModules,
                maxWidth,
                hugeSpacing,
                mediumSpacing,
                largeStart,
                largeEnd,
                hugeEnd
            ) { film ->
                onEvent.invoke(HomeUiEvent.FilmItemClicked(film))
            }
        }
        // Only the selected category paginates, and only while more pages are available.
        if (selectedCategoryId == categoryContent.categoryId && canLoadMore == true) {
            // When `paginationKey` changes, for example after a page arrives, the effect is
            // disposed and restarted with fresh state.
            key(paginationKey) {
                // With 3 rows the threshold is 4, so loading starts when the last 4 items come
                // near view.
                LazyListPaginationEffect(listState, calculatePaginationThreshold(3)) {
                    onEvent.invoke(HomeUiEvent.LoadMoreRequested(categoryContent.categoryId))
                }
            }
        }
    }
}

/**
 * Returns true only when both sections have content, for example false for `(true, emptyList())`.
 */
fun shouldInsertVideoModulesTopSpacing(
    childrenNotEmpty: Boolean,
    videoModules: List<VideoModuleUiModel>,
): Boolean = childrenNotEmpty && videoModules.isNotEmpty()

/**
 * How many trailing list items start the next page: the waterfall of guessed films is one item,
 * so the threshold is the [rows] of items before it plus that item.
 */
fun calculatePaginationThreshold(rows: Int): Int = rows.coerceAtLeast(0) + 1
