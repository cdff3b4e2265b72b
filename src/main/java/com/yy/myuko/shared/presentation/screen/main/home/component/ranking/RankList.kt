/*
 * Shows films in a horizontally scrolling ranked row, saving its scroll position under a key made
 * from the category and the enclosing layout node, and reports any event from a cell to the caller
 * as a click.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.yy.myuko.core.ui.foundation.state.LocalSaverStateManager
import com.yy.myuko.core.ui.foundation.state.rememberLazyListState
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel
import com.yy.myuko.shared.presentation.widget.film.FilmItemEvent
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/**
 * RankList.
 */
@Composable
internal fun RankList(
    currentCategoryId: String,
    model: CategoryContentUiModel? = null,
    items: List<FilmUiModel>,
    item: @Composable (index: Int, item: FilmUiModel, onEvent: (FilmItemEvent) -> Unit) -> Unit,
    onEvent: (RankListEvent) -> Unit,
) {
    val nodeId = LocalComponentNode.current.id
    // Scroll state is saved per category and layout node.
    val key = "RankList-${model?.categoryId ?: currentCategoryId}-$nodeId"
    // With a null model, category "a" and node id 7, the key is "RankList-a-7". A non-null model's
    // categoryId takes precedence over currentCategoryId.
    val state = LocalSaverStateManager.current.rememberLazyListState(key)
    LazyRow(
        state = state,
        contentPadding = PaddingValues(horizontal = MyukoTheme.paddings.huge),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        // The cell receives index + 1 as its shown rank, so the first film shows 1, while its
        // click event carries index 0.
        itemsIndexed(items) { index, itemModel ->
            item(
                index + 1,
                itemModel,
                remember(onEvent, index, itemModel) {
                    {
                        // The FilmItemEvent the cell sends is ignored. Remembering this lambda
                        // keyed on onEvent, index and film gives each cell a stable callback
                        // across recompositions.
                        onEvent(RankListEvent.ItemClicked(index, itemModel))
                    }
                }
            )
        }
    }
}
