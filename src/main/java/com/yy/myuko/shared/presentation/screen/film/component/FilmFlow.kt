/*
 * Shows a grid of film cards with pull-to-refresh and load-more, with a header cell that spans the
 * full width of the screen. FilmFlow owns the grid state and wraps a LazyVerticalGrid in
 * VerticalPullTLoadLayout. populateGrid fills the grid with one full-line header followed by the
 * films keyed by id. filmGridItem builds each card, adds a shared container transform when a token
 * exists, and routes clicks through navigateOrFallback. FullBleedGridHeader cancels the grid's
 * horizontal content padding so the header reaches both edges.
 */
package com.yy.myuko.shared.presentation.screen.film.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow

import com.yy.myuko.business.skins.ui.LocalSkinsConfig
import com.yy.myuko.business.skins.ui.isSkinsApplicable
import com.yy.myuko.core.ui.foundation.animate.LocalSharedTransitionScope
import com.yy.myuko.core.ui.foundation.animate.sharedContainerTransform
import com.yy.myuko.core.ui.foundation.effect.LazyGridPaginationEffect
import com.yy.myuko.core.ui.foundation.lazy.distinctItems
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayout
import com.yy.myuko.core.ui.foundation.widgets.rememberLoadLayoutState
import com.yy.myuko.core.ui.navigation.LocalNavigator
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.rememberContainerTransformToken
import com.yy.myuko.shared.presentation.navigation.EpisodeRouter
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.film.FilmGridCells
import com.yy.myuko.shared.presentation.widget.film.FilmItem
import com.yy.myuko.shared.presentation.widget.film.FilmStack
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel
import com.yy.myuko.shared.presentation.widget.film.VideoBadge

private inline fun invokeCallback(callback: () -> Unit) = run(callback)

/**
 * maxCurrentLineSpan is what is left on the current row; the header is the first item, so this is
 * the full column count and it takes a whole row.
 */
private inline fun fullLineSpan(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(scope.maxCurrentLineSpan)

// 有过渡令牌与导航器时直接打开剧集页，否则交给 onFilmClick。
private inline fun navigateOrFallback(
    navigator: MyukoNavigator?,
    token: String?,
    film: FilmUiModel,
    onFilmClick: (FilmUiModel) -> Unit
) {
    // Both checks are needed because filmGridItem only reads the navigator when a token exists, so
    // a null token also means a null navigator.
    if (navigator != null && token != null) {
        // The token passed as transitionKey is the same one applied with sharedContainerTransform
        // on the clicked card.
        navigator.navigate(EpisodeRouter(film.id, transitionKey = token, coverUrl = film.coverUrl))
    } else {
        invokeCallback { onFilmClick(film) }
    }
}

private fun LazyGridScope.populateGrid(
    films: List<FilmUiModel>?,
    horizontalPagePadding: androidx.compose.ui.unit.Dp,
    header: @Composable () -> Unit,
    onFilmClick: (FilmUiModel) -> Unit
) {
    // The header item has no key and always comes first, ahead of any films.
    item(span = { fullLineSpan(this) }) {
        fullBleedHeaderItem(horizontalPagePadding, header, this)
    }
    // When films is null, only the header is emitted; each film is keyed by its id.
    films?.let { items ->
        distinctItems(
            items = items,
            key = { it.id },
        ) { film ->
            filmGridItem(onFilmClick, this, film)
        }
    }
}

@Composable
private fun fullBleedHeaderItem(
    horizontalPagePadding: androidx.compose.ui.unit.Dp,
    header: @Composable () -> Unit,
    scope: LazyGridItemScope
) {
    with(scope) {
        FullBleedGridHeader(horizontalContentPadding = horizontalPagePadding) {
            header()
        }
    }
}

@Composable
private fun filmGridItem(
    onFilmClick: (FilmUiModel) -> Unit,
    scope: LazyGridItemScope,
    film: FilmUiModel
) {
    with(scope) {
        // With a null token the card gets no shared transform, the navigator is never read, and a
        // click goes to onFilmClick.
        val token = rememberContainerTransformToken(film.id)
        val navigator = token?.let { LocalNavigator.current }
        val stateAnimModifier = if (token != null) {
            Modifier.sharedContainerTransform(token)
        } else {
            Modifier
        }

        Box(
            modifier = stateAnimModifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // A 3:4 ratio makes each card taller than it is wide; for example, a 120dp cell gives
            // a 160dp-high card.
            FilmItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f / 4f),
                imageUrl = film.coverUrl,
                title = film.title,
                onClick = {
                    navigateOrFallback(navigator, token, film, onFilmClick)
                },
                content = {
                    FilmStack(
                        start = {
                            VideoBadge(
                                tag = film.badgeTag,
                            )
                        },
                        horizontalArrangement = Arrangement.End,
                        end = {
                            val theme = MyukoTheme
                            SingleText(
                                text = film.episodeStatusText,
                                modifier = Modifier.padding(
                                    end = theme.paddings.medium,
                                    bottom = theme.paddings.medium,
                                ),
                                color = Color.White,
                                overflow = TextOverflow.Ellipsis,
                                style = theme.typography.labelMedium,
                            )
                        }
                    )
                },
            )
        }
    }
}

@Composable
fun FilmFlow(
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = {},
    videos: List<FilmUiModel>?,
    isRefreshing: Boolean = false,
    onRefresh: () -> Boolean,
    isLoadingMore: Boolean = false,
    // 为 false 时不启用分页加载，上拉加载回调也返回 false。
    hasMoreData: Boolean = true,
    onLoadMore: () -> Unit,
    onPageClick: (FilmUiModel) -> Unit = {},
) {
    val gridState = rememberLazyGridState()
    val theme = MyukoTheme

    // The pagination effect is composed only while hasMoreData is true, so it leaves composition
    // as soon as the caller reports no more data.
    if (hasMoreData) {
        LazyGridPaginationEffect(
            state = gridState,
            loadCount = 6,
            onLoadMore = onLoadMore,
        )
    }
    val huge = theme.paddings.huge
    // The load layout's hasMore follows the same flag, which keeps pull-up loading in step with
    // the grid pagination.
    val loadLayoutState = rememberLoadLayoutState(hasMore = hasMoreData)

    // While the user pulls down and skins don't apply, the background fades from
    // bgColorSecondaryPage to transparent at 0.2 × progress of the height. For example, progress
    // 0.5 puts the transparent stop at 10% of the height, and progress 1 puts it at 20%.
    val skinModifier = Modifier
        .fillMaxSize()
        .let { base ->
            if (!LocalSkinsConfig.current.isSkinsApplicable() &&
                (loadLayoutState.top?.distanceFraction ?: 0f) > 0f) {
                val fillColor = theme.colorScheme.bgColorSecondaryPage
                val progress = loadLayoutState.top?.progress ?: 0f
                base.background(
                    Brush.verticalGradient(
                        0.0f to fillColor,
                        (0.2f * progress) to Color.Transparent,
                    )
                )
            } else {
                base
            }
        }

    // onLoadMore can fire from two places: this pull-up gesture and the pagination effect above.
    // Both paths call the caller's onLoadMore.
    VerticalPullTLoadLayout(
        refreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.then(skinModifier),
        loadingMoreInProgress = isLoadingMore,
        onLoadMore = { hasMoreData.also { if (it) onLoadMore() } },
        state = loadLayoutState,
    ) {
        // 共享元素过渡中网格按 lookahead 尺寸布局。
        val screenScope = LocalSharedTransitionScope.current
        // Outside a shared transition scope, the grid keeps a plain modifier.
        val screenFill = if (screenScope != null) {
            with(screenScope) { Modifier.skipToLookaheadSize() }
        } else {
            Modifier
        }
        // The start and end content padding of `huge` must match the value passed to populateGrid,
        // or the header will not line up with the screen edges.
        LazyVerticalGrid(
            columns = FilmGridCells,
            modifier = Modifier.then(screenFill),
            state = gridState,
            contentPadding = PaddingValues(
                start = huge,
                top = theme.paddings.medium,
                end = huge,
                bottom = theme.paddings.medium,
            ),
            horizontalArrangement = Arrangement.spacedBy(theme.paddings.medium),
            verticalArrangement = Arrangement.spacedBy(theme.paddings.mediumLarge),
        ) {
            // Passing `huge` again lets the header widen by exactly the grid's horizontal content
            // padding.
            populateGrid(videos, huge, header, onPageClick)
        }
    }
}

// 表头向两侧各扩出网格的水平内容边距，使其横向铺满。
@Composable
private fun FullBleedGridHeader(
    horizontalContentPadding: androidx.compose.ui.unit.Dp,
    content: @Composable () -> Unit,
) {
    // The padding is rounded to whole pixels once, and the measure policy is remembered per pixel
    // value, so it is only rebuilt when that value changes.
    val horizontalPaddingPx = with(LocalDensity.current) { horizontalContentPadding.roundToPx() }

    Layout(
        content = content,
        measurePolicy = remember(horizontalPaddingPx) {
            MeasurePolicy { measurables, constraints ->
                val extraWidth = horizontalPaddingPx * 2
                // Children are measured at exactly the parent's max width plus padding on both
                // sides. For example, maxWidth 1000px with 48px padding measures children at
                // 1096px.
                val childConstraints = constraints.copy(
                    minWidth = constraints.maxWidth + extraWidth,
                    maxWidth = constraints.maxWidth + extraWidth,
                )
                val placeables = measurables.map { it.measure(childConstraints) }
                // The header reports the normal cell width to the grid, so row spacing stays the
                // same while the child hangs over both sides.
                val widthPx = constraints.maxWidth
                // The height is that of the tallest child, or 0 when the header content emits
                // nothing.
                val heightPx = placeables.maxOfOrNull { it.height } ?: 0
                layout(widthPx, heightPx) {
                    // Shifting the child left by one padding splits the overhang evenly between
                    // the two sides; placeRelative mirrors the offset in right-to-left layouts.
                    placeables.forEach { placeable ->
                        placeable.placeRelative(-horizontalPaddingPx, 0)
                    }
                }
            }
        }
    )
}
