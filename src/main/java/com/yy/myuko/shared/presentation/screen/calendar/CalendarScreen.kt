/*
 * Renders the broadcast schedule screen. A composable entry point gets a view model and collects
 * its state, then hands that state to a stateless content tree. The tree is a scaffold holding a
 * day tab row, a channel tab row and a horizontal pager of per-day film grids. User gestures
 * travel upward only as CalendarAction values sent through one onAction callback, and one-shot
 * view model effects become toasts or caller navigation callbacks. Day loading is triggered from
 * the entry point, and the preview states at the end supply sample data for day index 2.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.business.skins.ui.LocalSkinsConfig
import com.yy.myuko.business.skins.ui.isSkinsApplicable
import com.yy.myuko.business.skins.ui.skinsBackground
import com.yy.myuko.core.ui.foundation.effect.OnPagerSettledEffect
import com.yy.myuko.core.ui.foundation.effect.SyncPagerIndexEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.collectSideEffects
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayout
import com.yy.myuko.core.ui.foundation.widgets.rememberLoadLayoutState
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.EmptyItem
import com.yy.myuko.shared.presentation.screen.calendar.component.DayTab
import com.yy.myuko.shared.presentation.screen.calendar.component.FilmCard
import com.yy.myuko.shared.presentation.widget.LoadingIndicatorRow
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SmallButton
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState
import com.yy.myuko.shared.presentation.widget.TitleBar

/**
 * Stateful entry point: owns the view model, starts loads and routes effects, so everything below
 * it can be previewed with a plain CalendarState.
 */
@Composable
fun CalendarScreen(
    toEpisodePlay: (filmId: String) -> Unit,
    onBack: () -> Unit = {},
    toMain: () -> Unit = {},
    pullToRefresh: Boolean = true,
    pullFraction: Dp = 0.dp,
) {
    // The factory lambda only runs when the current ViewModelStoreOwner has no CalendarViewModel
    // yet, so recompositions reuse one instance.
    val vm = viewModel { CalendarViewModel() }
    val state by vm.stateCollectAsStateWithLifecycle()
    val currentDay = state.currentDayState()

    // The effect restarts when the user switches day or the current day's loaded flag changes.
    // Example: selecting day 3 with loaded false and no error dispatches LoadDay(3). While
    // errorMessage is set, no automatic request is sent, so retries come only from the retry
    // buttons.
    LaunchedEffect(state.dayIndex, currentDay.loaded) {
        if (!currentDay.loaded && currentDay.errorMessage == null) {
            vm.dispatchAction(CalendarAction.LoadDay(state.dayIndex))
        }
    }

    // Keyed on the flag alone, so one LoadDay is sent per false-to-true change, for whatever
    // dayIndex is current at that moment. A flag that stays true across recompositions does not
    // repeat the load.
    LaunchedEffect(state.isPullToRefresh) {
        if (state.isPullToRefresh) {
            vm.dispatchAction(CalendarAction.LoadDay(state.dayIndex))
        }
    }

    val toaster = LocalToaster.current
    // Each effect maps to exactly one caller callback or a toast. NavigateToEpisodePlay forwards
    // videoId as the film id expected by toEpisodePlay.
    vm.collectSideEffects { effect ->
        when (effect) {
            is CalendarEffect.ShowMessage -> toaster.show(effect.message)
            is CalendarEffect.NavigateBack -> onBack()
            is CalendarEffect.NavigateToEpisodePlay -> toEpisodePlay(effect.videoId)
            is CalendarEffect.NavigateToMain -> toMain()
        }
    }

    // vm.dispatchAction is passed as a function value, so every child action reaches the view
    // model unchanged.
    CalendarScreenContent(
        state = state,
        onAction = vm.dispatchAction,
        pullToRefresh = pullToRefresh,
        pullFraction = pullFraction,
    )
}

/**
 * Stateless screen body. Here pullToRefresh only picks the top bar: true shows a NavBar whose back
 * click dispatches NavigateBack, false a TitleBar with no back action. Refresh gating inside the
 * pager comes from state.isPullToRefresh instead.
 */
@Composable
fun CalendarScreenContent(
    state: CalendarState,
    onAction: (CalendarAction) -> Unit,
    pullToRefresh: Boolean = true,
    pullFraction: Dp = 0.dp,
) {
    CalendarScaffold(
        navBar = {
            if (pullToRefresh) {
                NavBar("播出时间表", { onAction(CalendarAction.NavigateBack) })
            } else {
                TitleBar(title = "播出时间表")
            }
        },
        days = { CalendarDaysRow(state, onAction = onAction) },
        channels = { CalendarChannelsRow(state, onAction = onAction) },
    ) {
        CalendarDayPager(state, onAction = onAction, pullFraction = pullFraction)
    }
}

/**
 * Emits the skin background Box and then the Column as two siblings rather than nesting them. The
 * column covers the background only when the caller's layout stacks its children.
 */
@Composable
fun CalendarScaffold(
    navBar: @Composable () -> Unit,
    days: @Composable () -> Unit,
    channels: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .skinsBackground(MyukoTheme.colorScheme.bgColorPage, ContentScale.Crop) {
                    // Picks the skin's secondary page background, or null when the skin config has
                    // no secondaryPage.
                    it.secondaryPage?.background
                },
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        navBar()
        days()
        channels()

        // weight(1f) gives the content whatever height is left after the nav bar, days and
        // channels are measured. That bounded height is what the pager's fillMaxSize fills.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }
    }
}

/**
 * Maps each entry of state.days to one pager page and connects page changes to the view model's
 * dayIndex.
 */
@Composable
private fun CalendarDayPager(
    state: CalendarState,
    onAction: (CalendarAction) -> Unit,
    pullFraction: Dp,
    modifier: Modifier = Modifier,
) {
    // With no days there is nothing to page, so neither a pager state nor a pager is created.
    if (state.days.isEmpty()) return
    // initialPage is used only when the pager state is first remembered. pageCount is a lambda, so
    // the pager reads the current days size whenever it asks.
    val pagerState =
        rememberPagerState(initialPage = state.dayIndex, pageCount = { state.days.size })
    // Settled swipes are reported back as SelectDay with the settled page index.
    pagerState.OnPagerSettledEffect(state.dayIndex) { page ->
        onAction(CalendarAction.SelectDay(page))
    }
    pagerState.SyncPagerIndexEffect(state.dayIndex)
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
    ) { page ->
        val dayState = state.dayStateAt(page)
        val selectedChannelId = state.selectedChannelId
        // 下拉刷新只对当前日期有效
        val dayPullToRefresh = state.isPullToRefresh && page == state.dayIndex
        CalendarDayContent(
            state = dayState,
            selectedChannelId = selectedChannelId,
            pullToRefresh = dayPullToRefresh,
            onLoadDay = { onAction(CalendarAction.LoadDay(page)) },
            onRefresh = { onAction(CalendarAction.Refresh) },
            onLoadMore = { onAction(CalendarAction.LoadMore(page)) },
            onAction = onAction,
            pullFraction = pullFraction,
        )
    }
}

/**
 * Shows one day. It chooses between the loading, error, empty and grid views inside a
 * pull-to-refresh and load-more layout.
 */
@Composable
private fun CalendarDayContent(
    state: CalendarDayState,
    selectedChannelId: String?,
    pullToRefresh: Boolean,
    onLoadDay: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onAction: (CalendarAction) -> Unit,
    pullFraction: Dp,
    modifier: Modifier = Modifier,
) {
    // Both flags depend on the page-level pullToRefresh, so a page that is not current never shows
    // an active refresh indicator driven by it.
    val canLoadMore = state.canLoadMore(pullToRefresh)
    val isActiveRefresh = state.isRefreshIndicatorActive(pullToRefresh)
    val listLoadData = rememberLoadLayoutState(hasMore = state.hasMore)
    // Filtering reruns only when the films, the channels or the selected channel change. That
    // keeps the flattened list below stable across pull-gesture recompositions.
    val visibleFilms = remember(state.filmMap, state.channels, selectedChannelId) {
        state.visibleFilmMap(selectedChannelId)
    }
    // A gradient is drawn only when no skin applies and the top indicator has been pulled. Its
    // transparent stop is progress × 0.2: at progress 0.5 the colour fades out over the top tenth
    // of the height, and at 1.0 over the top fifth. A null top gives 0 and takes the plain branch.
    val backgroundModifier =
        if (isSkinsApplicable(LocalSkinsConfig.current)) {
            Modifier
        } else if ((listLoadData.top?.distanceFraction ?: 0f) > 0f) {
            Modifier.background(
                Brush.verticalGradient(
                    0f to MyukoTheme.colorScheme.bgColorSecondaryPage,
                    ((listLoadData.top?.progress ?: 0f) * 0.2f) to Color.Transparent,
                ),
            )
        } else {
            Modifier
        }
    // Arguments are positional: refresh-indicator flag, refresh callback, modifier, then a boolean
    // flag.
    VerticalPullTLoadLayout(
        isActiveRefresh,
        // 正在加载更多时不触发刷新，返回值表示是否已触发
        {
            val loadingMore = state.isLoadingMore
            if (!loadingMore) {
                onRefresh()
            }
            !loadingMore
        },
        modifier.fillMaxSize().then(backgroundModifier),
        true,
        onLoadMore =
            if (state.hasMore) {
                {
                    if (canLoadMore) {
                        onLoadMore()
                    }
                    canLoadMore
                }
            } else {
                null
            },
        state = listLoadData,
        header = {},
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The banner appears above the films when the day has loaded but its channel data is
            // not available. Its retry reloads the same day through onLoadDay.
            if (state.loaded && !state.isChannelDataAvailable) {
                CalendarChannelRetryPrompt(onRetry = onLoadDay)
            }
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
            ) {
                // Branch order decides precedence. Example: if errorMessage is set but filmMap
                // still has entries, the error branch is skipped and the existing films, or the
                // empty placeholder if the filter hides them all, stay visible.
                when {
                    !state.loaded && state.errorMessage == null ->
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            LoadingIndicatorRow()
                        }

                    state.errorMessage != null && state.filmMap.isEmpty() ->
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            StatusPlaceholder(
                                state = StatusState.Error(
                                    message = state.errorMessage,
                                    onRetry = onLoadDay,
                                ),
                            )
                        }

                    // This is reached both when the day has no films and when the selected channel
                    // filters every film out.
                    visibleFilms.isEmpty() ->
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Weights 1 and 4 split the free height, so one fifth lies above
                                // the placeholder group and four fifths below it.
                                Spacer(Modifier.weight(1f))
                                StatusPlaceholder(
                                    state =
                                        StatusState.Empty(
                                            icon = AppIcons.EmptyItem,
                                            text = "这天暂无更新",
                                        ),
                                )
                                Spacer(Modifier.height(MyukoTheme.paddings.huge))
                                SmallButton(
                                    contentPadding =
                                        PaddingValues(
                                            horizontal = MyukoTheme.paddings.large,
                                            vertical = MyukoTheme.paddings.medium,
                                        ),
                                    onClick = { onAction(CalendarAction.NavigateToMain) },
                                ) { Text("去首页逛逛") }
                                Spacer(Modifier.weight(4f))
                            }
                        }

                    else -> {
                        // Drops the grouping keys and concatenates the groups in the map's
                        // iteration order into one grid list.
                        val films = remember(visibleFilms) { visibleFilms.values.flatten() }
                        // pullFraction is passed positionally as the third argument.
                        CalendarFilmList(
                            films = films,
                            onAction = onAction,
                            pullFraction,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Emits nothing when the current day has no visible channel tabs, which leaves the scaffold's
 * channels slot empty.
 */
@Composable
private fun CalendarChannelsRow(
    state: CalendarState,
    onAction: (CalendarAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val currentDay = state.currentDayState()
    val channelTabs = currentDay.visibleChannelTabs()
    if (channelTabs.isEmpty()) return

    // The raw selection from state is resolved against this day's tabs, so a selection can differ
    // from state.selectedChannelId.
    val selectedId = currentDay.resolveSelectedChannelId(state.selectedChannelId)
    val channelListState = rememberLazyListState()
    // Scrolls the selected tab into view whenever the tabs or the selection change. An id that is
    // not found gives -1, which takeIf discards, so no scroll happens.
    LaunchedEffect(channelTabs, selectedId) {
        channelTabs.indexOfFirst { it.id == selectedId }
            .takeIf { it >= 0 }
            ?.let { channelListState.animateScrollToItem(it) }
    }

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = channelListState,
        contentPadding =
            PaddingValues(
                horizontal = MyukoTheme.paddings.huge,
                vertical = MyukoTheme.paddings.large,
            ),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        // Tabs are keyed by id, and LazyRow rejects duplicate keys, so channel ids must be unique
        // within a day.
        itemsIndexed(channelTabs, key = { _, channel -> channel.id }) { _, channel ->
            CalendarChannelTab(
                model = channel,
                selected = channel.id == selectedId,
                onClick = { onAction(CalendarAction.SelectChannel(channel.id)) },
            )
        }
    }
}

/**
 * A pill-shaped channel tab. Modifier order puts background and click target outside the padding,
 * so the whole pill is tappable. A null indication removes the press ripple.
 */
@Composable
internal fun CalendarChannelTab(
    model: CalendarChannelUiModel,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier
                .background(
                    if (selected) {
                        MyukoTheme.colorScheme.brandColorContainer
                    } else {
                        MyukoTheme.colorScheme.bgColorSecondaryContainer
                    },
                    MyukoTheme.shapes.full,
                ).clickable(
                    interactionSource =
                        remember {
                            MutableInteractionSource()
                        },
                    indication = null,
                    onClick = onClick,
                ).padding(
                    horizontal = MyukoTheme.paddings.huge,
                    vertical = MyukoTheme.paddings.extraSmall,
                ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = model.name,
            style =
                MyukoTheme.typography.bodySmall.copy(
                    color =
                        if (selected) {
                            MyukoTheme.colorScheme.brandColor
                        } else {
                            MyukoTheme.colorScheme.textAndIconColorPrimary
                        },
                ),
        )
    }
}

/**
 * Every day tab is composed eagerly inside a scrolling Row, not lazily.
 */
@Composable
private fun CalendarDaysRow(
    state: CalendarState,
    onAction: (CalendarAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // horizontalScroll comes before padding, so the padding scrolls together with the tabs.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(scrollState)
                    .padding(
                        start = MyukoTheme.paddings.medium,
                        top = MyukoTheme.paddings.medium,
                        end = MyukoTheme.paddings.medium,
                        bottom = MyukoTheme.paddings.huge,
                    ),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        ) {
            // A tab is selected by comparing its index with dayIndex. A click dispatches
            // SelectDay(index), and the pager then follows the new dayIndex.
            state.days.forEachIndexed { index, date ->
                DayTab(
                    date = date,
                    selected = index == state.dayIndex,
                    onClick = {
                        onAction(CalendarAction.SelectDay(index))
                    },
                )
            }
        }
        HorizontalDivider(
            color = MyukoTheme.colorScheme.componentStroke,
        )
    }
}

/**
 * Lays films out in adaptive columns, with each card dispatching actions by film id.
 */
@Composable
private fun CalendarFilmList(
    films: List<FilmUiModel>,
    onAction: (CalendarAction) -> Unit,
    pullFraction: Dp,
    modifier: Modifier = Modifier,
) {
    // Adaptive columns fit as many cells of at least 320dp as the width allows, with a minimum of
    // one. A width that holds two cells plus spacing gets two equal columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = FilmCardMinWidth),
        modifier =
            modifier
                .fillMaxSize()
                .testTag("calendar-film-grid"),
        contentPadding = PaddingValues(
            start = MyukoTheme.paddings.huge,
            top = MyukoTheme.paddings.huge,
            end = MyukoTheme.paddings.huge,
            bottom = MyukoTheme.paddings.huge + pullFraction,
        ),
        verticalArrangement =
            Arrangement.spacedBy(MyukoTheme.paddings.huge),
        horizontalArrangement =
            Arrangement.spacedBy(MyukoTheme.paddings.huge),
    ) {
        // Items have no key, so card identity follows list position. Favorite and Subscribe
        // forward the card's new selected flag with the film id.
        items(films) { film ->
            FilmCard(
                model = film,
                onClick = { onAction(CalendarAction.NavigateToEpisodePlay(film.id)) },
                onFavorite = { selected -> onAction(CalendarAction.Favorite(film.id, selected)) },
                onSubscribe = { selected -> onAction(CalendarAction.Subscribe(film.id, selected)) },
            )
        }
    }
}

private val FilmCardMinWidth = 320.dp

/**
 * The message takes weight(1f), so the retry button keeps its natural width at the row's end.
 */
@Composable
private fun CalendarChannelRetryPrompt(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
                .padding(MyukoTheme.paddings.huge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        Text(
            text = "频道筛选暂不可用，当前展示全部排片",
            modifier = Modifier.weight(1f),
            style =
                MyukoTheme.typography.bodySmall.copy(
                    color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                ),
        )
        SmallButton(
            onClick = onRetry,
            contentPadding =
                PaddingValues(
                    horizontal = MyukoTheme.paddings.large,
                    vertical = MyukoTheme.paddings.extraSmall,
                ),
        ) { Text("重试") }
    }
}

/**
 * Preview sample. Arguments are positional and bind by FilmUiModel's constructor parameter order.
 */
private val fakeCalendarFilm4K = FilmUiModel(
    "preview-4k",
    "4K超清剧集",
    "20:00",
    "",
    "更新至第10集",
    "每周一更新",
    "cn",
    "电视剧",
    listOf("悬疑", "剧情"),
    "4K",
    true,
    false,
    "",
    false,
    "4K超清剧集副标题",
    "一部制作精良的 4K 超清悬疑剧集，主角在层层迷雾中揭开真相。",
    2026,
    "中国大陆",
    "国漫",
    1,
)

private val fakeCalendarFilmNormal = FilmUiModel(
    "preview-normal",
    "普通剧集",
    "20:00",
    "",
    "更新至第5集",
    "每周三更新",
    "jp",
    "动漫",
    listOf("热血"),
    "1080p",
    false,
    false,
    "",
    false,
    "",
    "",
    2025,
    "日本",
    "日漫",
    0,
)

private val fakeCalendarFilmFavSub = FilmUiModel(
    "preview-fav-sub",
    "已收藏已追剧",
    "20:00",
    "",
    "更新至第20集",
    "每天更新",
    "cn",
    "电视剧",
    listOf("喜剧"),
    "720p",
    false,
    true,
    "fav-001",
    true,
    "已收藏已追剧副标题",
    "已收藏并追剧的合家欢喜剧，讲述一家人温情又搞笑的日常。",
    2026,
    "中国大陆",
    "国漫",
    1,
)

/**
 * Preview state whose dayStates has an entry only for day 2. That day holds three films under one
 * "20:00" group and two channels, jp and cn.
 */
internal val fakeCalendarStateWithFilms = CalendarState(
    dayIndex = 2,
    days = getNearby7Days(),
    dayStates = mapOf(
        2 to CalendarDayState(
            filmMap = mapOf("20:00" to listOf(fakeCalendarFilm4K, fakeCalendarFilmNormal, fakeCalendarFilmFavSub)),
            channels = listOf(
                CalendarChannelUiModel(id = "jp", name = "日漫"),
                CalendarChannelUiModel(id = "cn", name = "国漫"),
            ),
            loaded = true,
        ),
    ),
)

/**
 * Preview with day 2 loaded and no films. Unless an error message is set, the day content takes
 * the empty-placeholder branch.
 */
internal val fakeCalendarEmptyState = CalendarState(
    dayIndex = 2,
    days = getNearby7Days(),
    dayStates = mapOf(
        2 to CalendarDayState(
            filmMap = emptyMap(),
            loaded = true,
        ),
    ),
)
