/*
 * Renders a coin balance screen with a title bar, a balance card and a filterable, paginated list
 * of coin records. GoldCoinDetailScreen reads CoinDetailState from the view model, shows its side
 * effects through the toaster and passes state plus the dispatch callback to
 * GoldCoinDetailContent. User input goes back only as actions: SelectFilter from the tabs and
 * LoadMore from the pagination effect. getContentMode picks a spinner, an empty placeholder or the
 * list, and Crossfade animates between them. The list reads the loading flags, hasMore and the
 * records on every recomposition to decide which footer to show and whether to ask for another
 * page.
 */
package com.yy.myuko.shared.presentation.screen.coin

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.lazy.distinctItems
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.top
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.core.ui.foundation.effect.LazyListPaginationEffect
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.domain.coin.model.CoinRecord
import com.yy.myuko.shared.domain.coin.model.CoinRecordFilter
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.EmptyItem
import com.yy.myuko.shared.presentation.widget.EmptyPlaceholder
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.NavBar
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource

// region Composables

@Composable
fun GoldCoinDetailScreen(
    onBack: () -> Unit,
    model: CoinDetailViewModel = viewModel { CoinDetailViewModel() },
) {
    // Reading the delegated state during composition subscribes this function, so each newly
    // emitted state recomposes it and everything below.
    val state by model.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current

    // Keyed on the view model, so the collector restarts only when a different model instance is
    // passed in, and it runs for as long as this composable stays in composition.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                is CoinDetailEffect.ShowMessage -> toaster.show(effect.message)
            }
        }
    }

    // The model's dispatchAction is passed straight through, so every action raised in the content
    // reaches the model through this one callback.
    GoldCoinDetailContent(
        state = state,
        onAction = model.dispatchAction,
        onBack = onBack,
    )
}

@Composable
fun GoldCoinDetailContent(
    state: CoinDetailState,
    onAction: (Any) -> Unit,
    onBack: () -> Unit,
) {
    // Built once here and passed to both the balance card and every record row, so they all share
    // the same family.
    val dinFontFamily = rememberDinFontFamily()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MyukoTheme.colorScheme.bgColorPage),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 自定义 NavBar：标题 + 返回按钮
        NavBar(
            title = "金币明细",
            onBack = onBack,
        )

        // 余额卡片
        GoldCoinBalanceCard(
            balance = state.balance,
            dinFontFamily = dinFontFamily,
        )

        // 明细区域
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(
                    shape = MyukoTheme.shapes.medium
                        .top()
                )
                .background(color = MyukoTheme.colorScheme.bgColorSecondaryPage)
                .padding(all = MyukoTheme.paddings.huge)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(space = MyukoTheme.paddings.large),
            horizontalAlignment = Alignment.Start,
        ) {
            // entries returns the enum constants in declaration order, which sets both the tab
            // order and the index used to place the sliding indicator.
            val filters = CoinRecordFilter.entries
            val selectedFilter = state.selectedFilter

            CoinSegmentedTabs(
                filters = filters,
                selectedFilter = selectedFilter,
                onSelect = { filter -> onAction(CoinDetailAction.SelectFilter(filter)) },
            )

            // The target is a mode rather than the whole state, so the crossfade runs only when
            // the mode changes; new records arriving while in List mode do not fade the list
            // again.
            Crossfade(
                targetState = getContentMode(state = state),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1f),
                animationSpec = tween(durationMillis = 220),
                label = "coin-tab-content",
            ) { mode ->
                when (mode) {
                    // Reached only while loading with no records yet, as decided by
                    // getContentMode.
                    CoinContentMode.Loading -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            RingProgressIndicator(
                                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                            )
                        }
                    }

                    // Shown when loading has finished and no records came back.
                    CoinContentMode.Empty -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            EmptyPlaceholder(
                                icon = AppIcons.EmptyItem,
                                text = "暂时没有金币明细",
                            )
                        }
                    }

                    // The list draws its own footers for page loading and the end of data, so
                    // those states never leave List mode.
                    CoinContentMode.List -> {
                        CoinRecordList(
                            state = state,
                            onAction = onAction,
                            dinFontFamily = dinFontFamily,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The three views the detail area can show; exactly one is chosen per state.
 */
private enum class CoinContentMode {
    Loading,
    Empty,
    List,
}

/**
 * Branch order matters. isLoading=true with 0 records gives Loading; isLoading=false with 0
 * records gives Empty; isLoading=true with 5 records gives List, so a reload keeps the old rows on
 * screen instead of swapping in the spinner.
 */
private fun getContentMode(state: CoinDetailState): CoinContentMode {
    return when {
        state.isLoading && state.records.isEmpty() -> CoinContentMode.Loading
        state.records.isEmpty() -> CoinContentMode.Empty
        else -> CoinContentMode.List
    }
}

/**
 * Draws a gradient card with the balance label and number on the left and a faded coin image on
 * the right.
 */
@Composable
private fun GoldCoinBalanceCard(
    balance: Long,
    dinFontFamily: FontFamily,
) {
    // The first two paddings come before the background, so the gradient is inset from the screen
    // edges; the padding after it keeps the content clear of the card's edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MyukoTheme.paddings.huge)
            .padding(bottom = MyukoTheme.paddings.huge)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFFFE9AC),
                        Color(0xFFF6BF68),
                    ),
                ),
                shape = MyukoTheme.shapes.mediumSmall,
            )
            .padding(all = MyukoTheme.paddings.huge),
        contentAlignment = Alignment.TopStart,
    ) {
        // 左侧：标签 + 余额数字（垂直排列）
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(space = MyukoTheme.paddings.small),
            horizontalAlignment = Alignment.Start,
        ) {
            SingleText(
                text = "\u5f53\u524d\u4f59\u989d(\u679a)",
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.labelLarge,
            )

            // The Long is turned into text with a plain template, with no grouping separators, so
            // 12345 is shown as "12345".
            SingleText(
                text = "$balance",
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                fontSize = 32.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = dinFontFamily,
            )
        }

        // 右侧：半透明大金币图标，向右偏移
        Image(
            painter = painterResource(Res.drawable.ic_coin_gold),
            contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.CenterEnd)
                .offset(x = MyukoTheme.paddings.mediumLarge)
                .size(size = 90.dp)
                .alpha(alpha = 0.5f),
        )
    }
}

/**
 * A segmented control of equal-width tabs with a pill indicator that slides under the selected
 * one.
 */
@Composable
private fun CoinSegmentedTabs(
    filters: List<CoinRecordFilter>,
    selectedFilter: CoinRecordFilter,
    onSelect: (CoinRecordFilter) -> Unit,
) {
    // Raised to at least 1 so the width division below cannot divide by zero when the list is
    // empty.
    val safeCount = filters.size.coerceAtLeast(minimumValue = 1)
    // indexOf returns -1 when the selected filter is not in the list; this turns that into 0, so
    // the indicator rests on the first tab.
    val selectedIndex = filters.indexOf(element = selectedFilter).coerceAtLeast(minimumValue = 0)
    val density = LocalDensity.current
    // Width of the tab bar in pixels; it stays 0 until onSizeChanged reports the first
    // measurement.
    var parentWidthPx by remember { mutableStateOf(value = 0) }
    // Integer division in pixels, then converted to dp: a 900px bar with 3 filters gives 300px per
    // tab, while 1000px gives 333px and drops the leftover pixel.
    val itemWidth = with(receiver = density) { (parentWidthPx / safeCount).toDp() }
    // The target is the tab width times the index, so with 120dp tabs and index 2 the indicator
    // springs to 240dp. The first target is 0dp, so once the width is known a non-zero index
    // slides in from the start.
    val animatedOffset by animateDpAsState(
        targetValue = itemWidth * selectedIndex,
        animationSpec = spring(
            stiffness = Spring.StiffnessMediumLow,
        ),
        label = "coin-tab-indicator",
    )

    // The minimum intrinsic height makes the Box as tall as the tab row, which lets the
    // indicator's fillMaxHeight match the tabs. onSizeChanged feeds the width used above.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(intrinsicSize = IntrinsicSize.Min)
            .clip(shape = MyukoTheme.shapes.medium)
            .background(color = MyukoTheme.colorScheme.bgColorSecondaryPage)
            .onSizeChanged { size: IntSize -> parentWidthPx = size.width },
        contentAlignment = Alignment.TopStart,
    ) {
        // The indicator is skipped until the bar has been measured, since before that its width
        // would be 0.
        if (parentWidthPx > 0) {
            // Declared before the Row, so it draws underneath the tab labels.
            Box(
                modifier = Modifier
                    .offset(x = animatedOffset)
                    .width(width = itemWidth)
                    .fillMaxHeight()
                    .padding(all = MyukoTheme.paddings.extraSmall)
                    .clip(shape = MyukoTheme.shapes.smallMedium)
                    .background(color = MyukoTheme.colorScheme.bgColorContainer),
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each tab takes weight 1, so the tabs split the width equally and line up with
            // itemWidth computed from the bar width.
            filters.forEach { filter ->
                val selected = filter == selectedFilter
                // The label includes the filter name so each tab's color animation is told apart
                // in tooling.
                val textColor by animateColorAsState(
                    targetValue = if (selected) {
                        MyukoTheme.colorScheme.textAndIconColorPrimary
                    } else {
                        MyukoTheme.colorScheme.textAndIconColorAverage
                    },
                    label = "tab-text-${filter.name}",
                )

                // With no indication there is no ripple; the sliding indicator and the text color
                // change are the only feedback on a tap.
                Box(
                    modifier = Modifier
                        .weight(weight = 1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClick = { onSelect(filter) },
                        )
                        .padding(all = MyukoTheme.paddings.medium),
                    contentAlignment = Alignment.Center,
                ) {
                    SingleText(
                        text = filter.label,
                        color = textColor,
                        fontWeight = FontWeight.Medium,
                        style = MyukoTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

/**
 * Scrollable record list that resets to the top after a filter change and asks for the next page
 * near the end.
 */
@Composable
private fun CoinRecordList(
    state: CoinDetailState,
    onAction: (Any) -> Unit,
    dinFontFamily: FontFamily,
) {
    // This composable lives only in the List branch of the crossfade, so leaving List mode drops
    // this state and the scroll position starts from the top when the list comes back.
    val listState = rememberLazyListState()

    // tab 切换后滚动回顶部
    // key: selectedFilter 变化且列表已加载完成
    var appliedFilter by remember { mutableStateOf(value = state.selectedFilter) }
    // Runs again when either the filter or the loading flag changes, so the jump to the top waits
    // until the new filter's data has finished loading rather than moving the old rows.
    LaunchedEffect(state.selectedFilter, state.isLoading) {
        // appliedFilter records the filter last scrolled for. When switching from A to B, the
        // first run is skipped while loading; once loading ends it scrolls and stores B, so later
        // loads under B do not jump back to the top.
        if (!state.isLoading && appliedFilter != state.selectedFilter) {
            appliedFilter = state.selectedFilter
            listState.scrollToItem(index = 0)
        }
    }

    // The guard inside onLoadMore ignores any trigger while a page request is running or after the
    // last page has been reached.
    LazyListPaginationEffect(
        lazyListState = listState,
        thresholdItems = 3,
        onLoadMore = {
            if (state.hasMore && !state.isLoadingMore) {
                onAction(CoinDetailAction.LoadMore)
            }
        },
    )

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape = MyukoTheme.shapes.medium)
            .background(color = MyukoTheme.colorScheme.bgColorContainer)
            .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.large),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(space = MyukoTheme.paddings.large),
    ) {
        // Rows are keyed by record id, which lets animateItem follow each row as the list changes.
        distinctItems(
            items = state.records,
            key = { it.id },
        ) { record ->
            Column(
                modifier = animateFeedItem(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CoinRecordRow(
                    record = record,
                    dinFontFamily = dinFontFamily,
                )

                /**
                 * No divider after the final record. last() cannot throw here because this list is
                 * shown only in List mode, where records is not empty.
                 */
                if (record != state.records.last()) {
                    HorizontalDivider(
                        color = MyukoTheme.colorScheme.componentStroke,
                        thickness = 0.5.dp,
                    )
                }
            }
        }

        // 底部：加载更多指示器
        if (state.isLoadingMore) {
            // Shown as the last item while the next page is loading.
            item(key = "coin_loading_more") {
                LoadMoreFooter()
            }
        }

        // 底部：没有更多数据提示
        if (!state.hasMore && state.records.isNotEmpty()) {
            // Shown once no more pages remain; the non-empty check keeps it out of an empty list.
            item(key = "coin_no_more_footer") {
                NoMoreFooter()
            }
        }
    }
}

// 列表项的进入、位移、退出动画
@Composable
private fun LazyItemScope.animateFeedItem(): Modifier {
    // Fade-in, placement and fade-out specs all come from the theme's motion scheme, so the feed
    // animation matches other lists that use it.
    return Modifier.animateItem(
        fadeInSpec = MyukoTheme.motionScheme.feedItemFadeInSpec,
        placementSpec = MyukoTheme.motionScheme.feedItemPlacementSpec,
        fadeOutSpec = MyukoTheme.motionScheme.feedItemFadeOutSpec,
    )
}

/**
 * One record: remark and time stacked on the left, and the amount on the right.
 */
@Composable
private fun CoinRecordRow(
    record: CoinRecord,
    dinFontFamily: FontFamily,
) {
    // The left column takes the remaining width through its weight, so the amount keeps its
    // natural width at the end of the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // 左侧：remark + createdAt（垂直排列）
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.spacedBy(space = MyukoTheme.paddings.extraSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            SingleText(
                text = record.remark,
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                fontWeight = FontWeight.Medium,
                style = MyukoTheme.typography.bodyMedium,
            )
            // createdAt is already a string and is shown exactly as given, with no formatting
            // here.
            SingleText(
                text = record.createdAt,
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.labelLarge,
            )
        }

        // 右侧：金额
        SingleText(
            text = record.formattedAmount,
            color = if (record.isIncome) {
                // Income amounts use the warning color and all other amounts use the error color;
                // the amount text itself comes already formatted from the record.
                MyukoTheme.colorScheme.warningColor
            } else {
                MyukoTheme.colorScheme.errorColor
            },
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = dinFontFamily,
            lineHeight = 22.sp,
        )
    }
}

/**
 * Font from compose resources is a composable call made on every composition; remember keyed on
 * both fonts rebuilds the family only when one of them changes.
 */
@Composable
private fun rememberDinFontFamily(): FontFamily {
    val din = Font(resource = Res.font.din, weight = FontWeight.Normal)
    val dinMedium = Font(resource = Res.font.din_medium, weight = FontWeight.Medium)

    return remember(din, dinMedium) {
        FontFamily(din, dinMedium)
    }
}
// endregion

/**
 * 分页加载中底部占位
 */
@Composable
private fun LoadMoreFooter() {
    // Footer shown while a page loads, using a 24dp spinner that is smaller than the full-area
    // loading one.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MyukoTheme.paddings.large),
        contentAlignment = Alignment.Center,
    ) {
        RingProgressIndicator(
            Modifier.size(24.dp),
            MyukoTheme.colorScheme.textAndIconColorSecondary,
            2.dp,
        )
    }
}

/**
 * 没有更多数据提示
 */
@Composable
private fun NoMoreFooter() {
    // Footer shown at the end of the list once no more pages remain.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MyukoTheme.paddings.large),
        contentAlignment = Alignment.Center,
    ) {
        SingleText(
            text = "没有更多了",
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.labelLarge,
        )
    }
}
