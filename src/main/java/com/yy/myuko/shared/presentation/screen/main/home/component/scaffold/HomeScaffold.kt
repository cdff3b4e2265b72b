/*
 * Renders a category-based home screen whose HomeState is read from the dynamic-layout binds store
 * rather than passed in, and draws nothing until that state is a HomeState. While categories load
 * or fail, a full-screen placeholder replaces the UI; once they are loaded, a header of category
 * names sits above a horizontal pager with one page per category. Pager position and
 * HomeState.categoryIndex follow each other: header taps animate the pager, and a settled pager
 * sends SelectCategory, which in turn loads that category's content if it is still Idle. Each
 * composition also writes the layout size, the current page and the guess-pagination flags back
 * into the binds value. Each page picks a renderer by category id and wraps it in a
 * pull-to-refresh and load-more layout that cross-fades between loading, error and content.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.business.skins.ui.LocalSkinsConfig
import com.yy.myuko.business.skins.ui.isSkinsApplicable
import com.yy.myuko.core.system.util.MonoTasker
import com.yy.myuko.core.ui.foundation.effect.OnPagerSettledEffect
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.state.LocalSaverStateManager
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.LoadLayoutState
import com.yy.myuko.core.ui.foundation.widgets.LodeEdge
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayout
import com.yy.myuko.core.ui.foundation.widgets.rememberLoadLayoutState
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.support.BindsValue
import com.yy.myuko.shared.presentation.screen.main.home.CategoriesLoadState
import com.yy.myuko.shared.presentation.screen.main.home.CategoryContentState
import com.yy.myuko.shared.presentation.screen.main.home.HomeAction
import com.yy.myuko.shared.presentation.screen.main.home.HomeState
import com.yy.myuko.shared.presentation.screen.main.home.model.BannerUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryUiModel
import com.yy.myuko.shared.presentation.widget.AppEdgeIndicator
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun HomeScaffold(
    backgroundBox: @Composable () -> Unit,
    header: @Composable (List<String>, (Int) -> Unit) -> Unit,
    contents: Map<String, @Composable (CategoryContentUiModel, List<BannerUiModel>) -> Unit>,
    defaultContent: @Composable (CategoryContentUiModel, List<BannerUiModel>) -> Unit,
    padding: PaddingValues = PaddingValues(),
    onEvent: (HomeAction) -> Unit,
) {
    val value = LocalBindsValue.current
    // The key is the fully qualified name of HomeState, with toString as the fallback when Kotlin
    // reports no qualified name; whoever fills valueStates must use the same string.
    val key = HomeState::class.qualifiedName ?: HomeState::class.toString()
    // The lookup is remembered per key, so the binds map is read once. A missing entry throws
    // through error(), and an entry of some other type fails the cast instead of yielding null.
    val stateFlow = remember(key) {
        value.valueStates[key] as MutableStateFlow<*>?
    } ?: error("No value found for key: $key")
    val storeFlowtoUi by stateFlow.collectAsState()
    // derivedStateOf re-reads the collected flow value, and the safe cast makes any non-HomeState
    // value null, which ends composition at the early return below.
    val state by remember(key) {
        derivedStateOf { storeFlowtoUi as? HomeState }
    }
    // 状态尚未绑定为 HomeState 时不渲染
    val currentState = state ?: return

    HomeScaffoldContent(
        state = currentState,
        value = value,
        safeAreaBottom = padding.calculateBottomPadding(),
        backgroundBox = backgroundBox,
        header = header,
        contents = contents,
        defaultContent = defaultContent,
        onEvent = onEvent,
    )
}

@Composable
private fun HomeScaffoldContent(
    state: HomeState,
    value: BindsValue,
    safeAreaBottom: Dp,
    backgroundBox: @Composable () -> Unit,
    header: @Composable (List<String>, (Int) -> Unit) -> Unit,
    contents: Map<String, @Composable (CategoryContentUiModel, List<BannerUiModel>) -> Unit>,
    defaultContent: @Composable (CategoryContentUiModel, List<BannerUiModel>) -> Unit,
    onEvent: (HomeAction) -> Unit,
) {
    // rememberUpdatedState lets the pageCount lambda, the LaunchedEffect and the header's launched
    // task read the newest list and index without being recreated. Any state other than Loaded
    // gives an empty list and a page count of zero.
    val list by rememberUpdatedState(
        newValue = (state.categoriesLoadState as? CategoriesLoadState.Loaded)?.categories.orEmpty(),
    )
    val currentCategoryIndex by rememberUpdatedState(
        newValue = state.categoryIndex,
    )
    // initialPage is used only when the pager state is first created; later index changes do not
    // move the pager through this call.
    val pagerState = rememberPagerState(
        initialPage = currentCategoryIndex,
        pageCount = {
            list.size
        },
    )
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the coroutine scope, so the same MonoTasker instance handles every header tap while
    // this composable stays in composition.
    val monoTasker = remember(coroutineScope) {
        MonoTasker(coroutineScope)
    }
    val saverStateManager = LocalSaverStateManager.current
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        backgroundBox()
        // Loading and Error return early from the BoxWithConstraints lambda, so the pager effect,
        // the binds update, the header and the pager are skipped and only the background and the
        // placeholder are drawn.
        when (val categoriesLoadState = state.categoriesLoadState) {
            is CategoriesLoadState.Loading -> {
                CategoryLoadingContent()
                return@BoxWithConstraints
            }

            is CategoriesLoadState.Error -> {
                CategoryErrorContent(
                    message = categoriesLoadState.message,
                    onError = { onEvent(HomeAction.RetryLoadCategories) },
                )
                return@BoxWithConstraints
            }

            is CategoriesLoadState.Loaded -> Unit
        }

        // When the pager settles, the page it reports is sent as SelectCategory, so swipes end up
        // in HomeState.categoryIndex.
        pagerState.OnPagerSettledEffect(currentCategoryIndex) { targetIndex ->
            onEvent(HomeAction.SelectCategory(targetIndex))
        }
        // Runs on every recomposition of this scope. It uses pagerState.currentPage rather than
        // categoryIndex, so the binds can move ahead of HomeState while a swipe is still in
        // progress.
        UpdateHomeScaffoldBinds(
            value = value,
            maxHeightDp = maxHeight,
            maxWidthDp = maxWidth,
            state = state,
            currentPage = pagerState.currentPage,
        )
        // 选中分类变化时，若该分类内容尚未加载则发起加载
        LaunchedEffect(currentCategoryIndex) {
            // The effect is keyed only on the index, so a change in categoryContents alone does
            // not start a load. An index outside the list, including any index into an empty list,
            // does nothing.
            val category = list.getOrNull(currentCategoryIndex) ?: return@LaunchedEffect
            // A category with no entry in the map counts as Idle, so its first visit sends
            // Content.Load.
            val contentState = state.categoryContents[category.id] ?: CategoryContentState.Idle
            if (contentState is CategoryContentState.Idle) {
                onEvent(HomeAction.Content.Load(category.id))
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(MyukoWindowInsets.statusBars),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            header(
                list.map { it.name },
            ) { index ->
                monoTasker.launch {
                    // The check runs inside the task against the newest selected index, so tapping
                    // the category that is already selected starts no scroll.
                    if (index == currentCategoryIndex) return@launch
                    pagerState.animateScrollToPage(index)
                }
            }
            HomeCategoryPager(
                pagerState = pagerState,
                categories = list,
                currentPageIndex = currentCategoryIndex,
                categoryContents = state.categoryContents,
                customCategoryContents = contents,
                localBannerContent = defaultContent,
                safeAreaBottom = safeAreaBottom,
                sendHomeAction = onEvent,
            )
        }
    }
}

/**
 * Writes values during composition under fixed string keys that other bindings read. With
 * currentPage 2 and only two categories, getOrNull gives null, so currentCategoryId is null, the
 * generation is 0 and pagination is unavailable.
 */
@Composable
private fun UpdateHomeScaffoldBinds(
    value: BindsValue,
    maxHeightDp: Dp,
    maxWidthDp: Dp,
    state: HomeState,
    currentPage: Int,
) {
    value.set("maxHeightDp", maxHeightDp)
    value.set("maxWidthDp", maxWidthDp)
    value.set("guide", state.guides.firstOrNull())
    value.set("currentPage", currentPage)
    val currentCategoryId = (state.categoriesLoadState as? CategoriesLoadState.Loaded)
        ?.categories
        ?.getOrNull(currentPage)
        ?.id
    value.set("currentCategoryId", currentCategoryId)
    val activeContentState = currentCategoryId?.let { state.categoryContents[it] }
    // Only Content states, including Refreshing and LoadingMore, report a pagination generation;
    // every other state falls back to 0.
    val activeContent = activeContentState as? CategoryContentState.Content
    value.set(
        "guessPaginationGeneration",
        activeContent?.automaticLoadGeneration ?: 0,
    )
    value.set(
        "guessPaginationAvailable",
        activeContent != null &&
            activeContent.hasGuessModule &&
            activeContent.hasMore,
    )
}

@Composable
private fun ColumnScope.HomeCategoryPager(
    pagerState: PagerState,
    categories: List<CategoryUiModel>,
    currentPageIndex: Int,
    categoryContents: Map<String, CategoryContentState>,
    customCategoryContents: Map<String, @Composable (CategoryContentUiModel, List<BannerUiModel>) -> Unit>,
    localBannerContent: @Composable (CategoryContentUiModel, List<BannerUiModel>) -> Unit,
    safeAreaBottom: Dp,
    sendHomeAction: (HomeAction) -> Unit,
) {
    // Pages are keyed by category id, so their state stays with the category if the list order
    // changes. The key lambda indexes directly, while the page body uses getOrNull.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth().weight(1f),
        pageSpacing = MyukoTheme.paddings.mediumLarge,
        key = { pageIndex -> categories[pageIndex].id },
    ) { pageIndex ->
        val category = categories.getOrNull(pageIndex) ?: return@HorizontalPager
        // As in the scaffold, a missing map entry is treated as Idle, which shows the loading
        // placeholder.
        val contentState = categoryContents[category.id] ?: CategoryContentState.Idle
        // 分类有专属内容时使用专属内容，否则使用默认内容
        val customContent = customCategoryContents[category.id] ?: localBannerContent
        HomeCategoryPage(
            categoryId = category.id,
            isCurrentPage = pageIndex == currentPageIndex,
            contentState = contentState,
            safeAreaBottom = safeAreaBottom,
            renderer = customContent,
            onEvent = sendHomeAction,
        )
    }
}

/**
 * Turns one category's content state into a pull-to-refresh page. Refresh and load-more are only
 * active on the current page, so off-screen pages kept by the pager stay passive.
 */
@Composable
fun HomeCategoryPage(
    categoryId: String,
    isCurrentPage: Boolean,
    contentState: CategoryContentState,
    safeAreaBottom: Dp = 0.dp,
    renderer: @Composable (CategoryContentUiModel, List<BannerUiModel>) -> Unit,
    onEvent: (HomeAction) -> Unit,
) {
    val content = contentOrNull(contentState)
    val refreshing = contentState is CategoryContentState.Content.Refreshing
    val loadingMore = contentState is CategoryContentState.Content.LoadingMore
    val loadedContent = contentState as? CategoryContentState.Content
    // Auto-load at the end needs the guess module and more data. Manual load-more depends on the
    // separate canLoadMore flag, so the two can differ.
    val autoLoadOnEnd = isCurrentPage &&
        loadedContent != null &&
        loadedContent.hasGuessModule &&
        loadedContent.hasMore
    val canLoadMore = isCurrentPage && loadedContent != null && loadedContent.canLoadMore
    val loadLayoutState = rememberLoadLayoutState(
        autoLoadOnEnd = autoLoadOnEnd,
    )
    val skinsApplicable = LocalSkinsConfig.current.isSkinsApplicable()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("home-category-background-layer")
            .homeRefreshLoadBackground(
                skinsApplicable = skinsApplicable,
                contentState = contentState,
                loadLayoutState = loadLayoutState,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // This is true for every Content subtype, including Refreshing and LoadingMore, so
        // load-more stays attached while a refresh is running.
        val canShowLoadedContent = contentState is CategoryContentState.Content.Loaded ||
            contentState is CategoryContentState.Content
        // The callback sends LoadMore and returns true. Null removes load-more from the layout
        // entirely.
        val onLoadMore: (() -> Boolean)? = if (canLoadMore) {
            {
                onEvent(HomeAction.Content.LoadMore(categoryId))
                true
            }
        } else {
            null
        }
        VerticalPullTLoadLayout(
            refreshing,
            {
                // Only the current page sends Refresh. Other pages return false and send nothing.
                if (isCurrentPage) {
                    onEvent(HomeAction.Content.Refresh(categoryId))
                    true
                } else {
                    false
                }
            },
            Modifier.testTag("home-category-visual-content-layer").fillMaxSize(),
            loadingMoreInProgress = loadingMore,
            onLoadMore = onLoadMore?.takeIf { canShowLoadedContent },
            state = loadLayoutState,
            indicator = { lodeEdge, displayState, _ ->
                // 底部指示器上移安全区高度
                Box(
                    modifier = if (lodeEdge == LodeEdge.Bottom) {
                        // Lifts the bottom indicator by the bottom inset that HomeScaffold took
                        // from its padding, so the indicator is not drawn under that area.
                        Modifier
                            .offset(y = -safeAreaBottom)
                            .testTag("home-bottom-edge-indicator")
                    } else {
                        Modifier
                    },
                    contentAlignment = Alignment.TopStart,
                ) {
                    AppEdgeIndicator(lodeEdge, displayState)
                }
            },
        ) {
            CategoryContentAnimated(
                state = contentState,
                content = content,
                localBannerContent = renderer,
                onError = { onEvent(HomeAction.Content.Load(categoryId)) },
            )
        }
    }
}

/**
 * Draws a loading backdrop that retreats upward once content arrives, plus a top band while the
 * page is pulled from the top. It does nothing when skins apply.
 */
@Composable
private fun Modifier.homeRefreshLoadBackground(
    skinsApplicable: Boolean,
    contentState: CategoryContentState,
    loadLayoutState: LoadLayoutState,
): Modifier {
    // 皮肤生效时不绘制加载背景
    if (skinsApplicable) return this

    // Any Content state fades the backdrop out (target 0); Idle, Loading and Error keep it (target
    // 1).
    val targetAlpha = if (
        contentState is CategoryContentState.Content.Loaded ||
        contentState is CategoryContentState.Content
    ) {
        0f
    } else {
        1f
    }
    val fallbackAlpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = MyukoTheme.motionScheme.feedItemFadeOutSpec,
        label = "loadingBgAlpha",
    )
    // The animated value is used as gradient stop offsets. At 1, both stops sit at the bottom, so
    // the fill is solid. At 0.5, the overlay is 0.3, so the colour is solid for the top 30% and
    // fades out by 50% of the height. At 0, both stops are at the top and nothing is drawn.
    val overlayAlpha = if (fallbackAlpha < 1f) fallbackAlpha * 0.6f else 1f
    val baseGradient = Brush.verticalGradient(
        overlayAlpha to MyukoTheme.colorScheme.bgColorSecondaryPage,
        fallbackAlpha to Color.Transparent,
    )
    val topState = loadLayoutState.top
    // Only drawn while a top pull is active. With progress 0.5 the band fades from the page colour
    // at the top to transparent at 10% of the height.
    val topStartGradient = if (topState != null && topState.distanceFraction > 0f) {
        Brush.verticalGradient(
            0f to MyukoTheme.colorScheme.bgColorSecondaryPage,
            topState.progress * 0.2f to Color.Transparent,
        )
    } else {
        null
    }
    // Called on the receiver, so the incoming modifier chain is kept. The top band is chained
    // after the base gradient and so paints over it.
    val base = background(brush = baseGradient)
    return if (topStartGradient != null) {
        base.then(Modifier.background(brush = topStartGradient))
    } else {
        base
    }
}

@Composable
private fun CategoryContentAnimated(
    state: CategoryContentState,
    content: CategoryContentUiModel?,
    localBannerContent: @Composable (CategoryContentUiModel, List<BannerUiModel>) -> Unit,
    onError: () -> Unit,
) {
    // contentKey groups states into three keys, so moving between Content subtypes, or from Idle
    // to Loading, swaps the content without a transition.
    AnimatedContent(
        targetState = state,
        transitionSpec = MyukoTheme.motionScheme.animatedContent.standard,
        label = "CategoryContent",
        contentKey = { getContentKey(it) },
    ) {
        when (it) {
            is CategoryContentState.Idle,
            is CategoryContentState.Loading -> CategoryLoadingContent()

            is CategoryContentState.Error -> CategoryErrorContent(
                message = it.message,
                onError = onError,
            )

            is CategoryContentState.Content -> {
                // This renders the outer content, which is computed from the newest state, not
                // from the animated state it. During a transition, every Content frame therefore
                // shows the latest model.
                content?.let { categoryContent ->
                    localBannerContent(
                        categoryContent,
                        categoryContent.banners,
                    )
                }
            }
        }
    }
}

/**
 * Idle and Loading share the "loading" key because both render the same placeholder.
 */
private fun getContentKey(state: CategoryContentState): String = when (state) {
    is CategoryContentState.Idle,
    is CategoryContentState.Loading,
        -> "loading"

    is CategoryContentState.Error -> "error"

    is CategoryContentState.Content -> "content"
}

/**
 * Only Content states carry a model. Idle, Loading and Error give null, which
 * CategoryContentAnimated treats as nothing to render.
 */
private fun contentOrNull(state: CategoryContentState): CategoryContentUiModel? = when (state) {
    is CategoryContentState.Content -> state.content
    is CategoryContentState.Error,
    CategoryContentState.Idle,
    is CategoryContentState.Loading,
        -> null
}

@Composable
private fun CategoryLoadingContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.mediumLarge),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RingProgressIndicator(
                Modifier.size(16.dp),
                MyukoTheme.colorScheme.brandColor,
                2.dp,
            )
            Text(
                text = "正在加载...",
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                style = MyukoTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
private fun CategoryErrorContent(
    message: String,
    onError: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // 空消息时使用占位组件的默认文案
        StatusPlaceholder(
            StatusState.Error(onError, message.takeIf { it.isNotEmpty() }),
        )
    }
}
