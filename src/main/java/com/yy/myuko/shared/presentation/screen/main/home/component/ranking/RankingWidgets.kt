/*
 * Holds the rank pager, which keeps a tab strip and a horizontal pager in step and binds the tab
 * state and each page's data into the dynamic layout. Tab clicks scroll the pager, and settled
 * pages are reported back through onPageChange. The load-more buttons and a helper that renders a
 * node's children with extra components sit alongside it.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.feature.dynamiclayout.RenderChildren
import com.yy.myuko.feature.dynamiclayout.composition.DynamicLayoutProvider
import com.yy.myuko.feature.dynamiclayout.support.BindsValue
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.widget.SingleText
import kotlinx.coroutines.launch

/**
 * Renders the current node's children with [registry] adding components for them.
 */
@Composable
fun Children(registry: ComponentRegistry.() -> Unit) {
    // Combines the ambient registry with a fresh one filled by registry, so the children can use
    // both sets of components.
    RenderChildren(componentRegistry = com.yy.myuko.feature.dynamiclayout.composition.LocalComponentRegistry.current + ComponentRegistry().apply(registry))
}

/**
 * 排行榜分页：上方为标签（绑定 rankTabsIndex / rankTabsItems），下方每页一个榜单
 * （绑定 rankPagerItem）。切换标签翻到对应页，翻页后上报 [RankPagerEvent.PageSelected]。
 */
@Composable
fun RankPager(
    tabs: @Composable (Int, List<RankTabsUiItem>, (RankTabsEvent) -> Unit) -> Unit,
    item: @Composable (RankProductTab) -> Unit,
    initialPage: Int,
    items: List<RankProductTab>,
    onSelect: (RankTabsEvent) -> Unit,
    onPageChange: (RankPagerEvent) -> Unit,
) {
    // initialPage is clamped into the page range: with 3 pages a stored 5 opens page 2, and with
    // no pages the range collapses to 0.
    val pagerState = rememberPagerState(initialPage = initialPage.coerceIn(0, (items.size - 1).coerceAtLeast(0))) { items.size }
    val scope = rememberCoroutineScope()
    // Keyed on settledPage, so PageSelected fires once for the opening page. It fires again only
    // when a swipe or animated scroll comes to rest, not for the frames in between.
    LaunchedEffect(pagerState.settledPage) {
        onPageChange(RankPagerEvent.PageSelected(pagerState.settledPage))
    }
    val tabItems = items.map { RankTabsUiItem(it.title) }
    // The scroll is launched and not awaited, so onSelect receives the click while the animation
    // is still running.
    val onTabEvent: (RankTabsEvent) -> Unit = { event ->
        if (event is RankTabsEvent.ItemClicked) scope.launch { pagerState.animateScrollToPage(event.index) }
        onSelect(event)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // Rebuilt on every recomposition from currentPage, which moves during a drag, so the tab
        // highlight follows the drag before the page settles.
        val tabBinds = BindsValue().apply {
            set("rankTabsIndex", pagerState.currentPage)
            set("rankTabsItems", tabItems)
        }
        DynamicLayoutProvider(value = tabBinds) {
            tabs(pagerState.currentPage, tabItems, onTabEvent)
        }
        // Each page gets binds holding only its own tab. RankList reads that tab as rankPagerItem.
        HorizontalPager(state = pagerState) { page ->
            DynamicLayoutProvider(value = BindsValue().apply { set("rankPagerItem", items[page]) }) {
                item(items[page])
            }
        }
    }
}

/**
 * 文字“查看更多”按钮，可带图标。
 */
@Composable
fun LoadMoreButton(icon: String?, buttonText: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null or blank icon URL draws the text alone.
        if (!icon.isNullOrBlank()) {
            AsyncImage(model = icon, contentDescription = null, modifier = Modifier.size(16.dp))
        }
        SingleText(text = buttonText, color = MyukoTheme.colorScheme.textAndIconColorSecondary, style = MyukoTheme.typography.bodyMedium)
    }
}

/**
 * 与 [LoadMoreButton] 相同，点击以 [LoadMoreButtonEvent.Clicked] 上报。
 */
@Composable
fun LoadMoreButton2(icon: String?, text: String, onClick: (LoadMoreButtonEvent) -> Unit) {
    // Adapts the event-based callback so that a tap reports LoadMoreButtonEvent.Clicked.
    LoadMoreButton(icon = icon, buttonText = text) { onClick(LoadMoreButtonEvent.Clicked) }
}
