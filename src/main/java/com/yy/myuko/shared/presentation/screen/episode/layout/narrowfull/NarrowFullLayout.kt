/*
 * Builds the full-screen vertical playback screen: it takes the episode list for the active player
 * code and shows one player page when there are zero or one episodes, or a VerticalPager when
 * there are more. Swiping the pager and letting it settle sends SelectEpisode, and the resulting
 * selection feeds back as the current index. rememberPagePlayer gives pages their own pooled
 * player only for the current and adjacent pages. Two DraggablePanel overlays, for episode
 * selection and for comments, shrink the video area, turn off swiping and gestures while shown,
 * and close one layer per back press through closeTopmostComment. A comment input layer, a
 * placeholder bar, the more-settings panel and the danmaku report sheet sit above them.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.effect.OnPagerSettledEffect
import com.yy.myuko.core.ui.foundation.effect.SyncPagerIndexEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.player.MediampPlayerPool
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.ReportEpisodeModalLayerVisibility
import com.yy.myuko.shared.presentation.screen.episode.activePlayerCode
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState
import com.yy.myuko.shared.presentation.screen.episode.comment.ReplyTargetContext
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputComponent
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputMode
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHost
import com.yy.myuko.shared.presentation.screen.episode.component.rememberDanmakuInteractionAvailable
import com.yy.myuko.shared.presentation.screen.episode.currentCatalog
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanel
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalCommentPanelContent
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuReportSheet
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSelectEpisodePanelContent
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSelectEpisodeTab
import com.yy.myuko.shared.presentation.screen.episode.recommendations
import com.yy.myuko.shared.presentation.screen.episode.selection
import com.yy.myuko.shared.presentation.screen.episode.videoDetailData
import org.openani.mediamp.MediampPlayer

/**
 * Tagged logger shared by the debug LaunchedEffects below, which log layout, panel and per-page
 * state whenever their keys change.
 */
private val VerticalLayoutLogger = logger("VerticalPlayerDebug")

/**
 * 获取页面播放器实例
 * 利用 remember 缓存 pool.acquire 的结果，池中已有的播放器优先返回
 */
@Composable
fun rememberPagePlayer(
    pool: MediampPlayerPool,
    epTag: String,
    activePlayerCode: String?,
    activePlayer: MediampPlayer,
): MediampPlayer {
    // pool.acquire runs only when epTag or activePlayerCode changes; later recompositions reuse
    // the remembered result instead of acquiring again.
    val acquiredPlayer = remember(epTag, activePlayerCode) { pool.acquire(epTag) }
    // peek runs on every recomposition, so a player the pool holds for this tag now is preferred
    // over the remembered one.
    val pooledPlayer = pool.peek(epTag)
    // The order of choice is: the active player when the pool holds exactly that instance for the
    // tag, then whatever the pool holds, then the player acquired earlier.
    return if (pooledPlayer === activePlayer) activePlayer else pooledPlayer ?: acquiredPlayer
}

/**
 * 竖屏短剧播放器布局。
 *
 * 视频铺满屏幕，支持上下滑动切换剧集。
 * 剧集不超过一集时为单页模式，否则使用 VerticalPager 分页切换。
 */
@Composable
internal fun ShortDramaVerticalLayout(
    playerPool: MediampPlayerPool,
    activePlayer: MediampPlayer,
    danmakuInputPlaybackController: DanmakuInputPlaybackController,
    fastSkipLockState: PlayerFastSkipLockState,
    isInPipState: Boolean = false,
    state: EpisodeState,
    commentState: CommentState = CommentState(),
    onCommentAction: (CommentAction) -> Unit = {},
    getDanmakuHostState: (String, Int) -> DanmakuHostState,
    onAction: (EpisodeAction) -> Unit,
    onBack: () -> Unit,
    onNavigateToEpisode: (String) -> Unit = {},
    onDownload: () -> Unit = {},
    onFeedback: () -> Unit = {},
    onTagClick: (String) -> Unit = {},
    onDanmakuReportSheetVisibilityChange: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Recomputed only when the catalog or active player code changes; without a player code, or
    // when the catalog has no list for it, the result is an empty list.
    val episodes = remember(state.currentCatalog, state.activePlayerCode) {
        state.activePlayerCode?.let { code -> state.currentCatalog?.getEpisodes(code) }.orEmpty()
    }
    // indexOfFirst gives -1 when no episode matches or there is no selection, and coerceAtLeast
    // turns that into 0. For example, an empty list or a selection missing from the catalog both
    // land on page 0.
    val currentEpisodeIndex = remember(episodes, state.selection) {
        episodes.indexOfFirst { episode ->
            episode.episodeName == state.selection?.episodeName &&
                episode.episodeNum == state.selection?.episodeNum &&
                state.selection != null
        }.coerceAtLeast(0)
    }
    // Key of the selected episode in reporteModalLayerHiddenMap, built the same way as the
    // per-page tags so the lookup below finds the entry a page wrote.
    val selectedTag = state.selection?.let {
        EpisodeViewModel.episodeTag(it.episodeName, it.episodeNum)
    } ?: ""
    // 记录各剧集弹幕举报等模态层是否可见
    val reporteModalLayerHiddenMap = remember { mutableStateMapOf<String, Boolean>() }

    // Debug only: logs once for each change of any key.
    LaunchedEffect(
        episodes.size,
        currentEpisodeIndex,
        selectedTag,
        state.screenMode,
        state.isPreloadEnabled,
        activePlayer,
    ) {
        VerticalLayoutLogger.d {
            "layout_state episodes=${episodes.size} currentIndex=$currentEpisodeIndex selectedTag=$selectedTag screenMode=${state.screenMode} preloadEnabled=${state.isPreloadEnabled} activePlayer=${activePlayer.hashCode()}"
        }
    }

    // Pixel sizes are taken from the constraints, so they follow the space this composable
    // actually gets, not the physical display.
    val density = LocalDensity.current
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        with(density) {
            val screenWidthPx = maxWidth.toPx()
            val screenHeightPx = maxHeight.toPx()
            // 面板容器高度 = 最大高度减去状态栏高度
            val statusBarPx = WindowInsets.statusBars.getTop(this@with)
            // For example, a 2400 px tall area with a 100 px status bar gives a 2300 px container
            // for the panels.
            val containerHeightPx = screenHeightPx - statusBarPx

            // These four flags use rememberSaveable, so open panels, input expansion and the
            // settings panel survive recreation; the placeholder height and the selected tab below
            // use plain remember and reset.
            var isEpisodeSelectPanelOpenFull by rememberSaveable { mutableStateOf(false) }
            var isCommentPanelOpenFull by rememberSaveable { mutableStateOf(false) }
            var isInputExpanded by rememberSaveable { mutableStateOf(false) }
            var isMoreSettingsVisible by rememberSaveable { mutableStateOf(false) }
            // Despite the Px in its name, this holds a Dp: the placeholder bar's height as
            // reported through onHeightChanged, used as the comment list's bottom padding.
            var placeholderHeightPx by remember { mutableStateOf(0.dp) }
            // 选集面板当前选中的子 Tab
            var currentEpisodeSelectionTab by remember { mutableStateOf(VerticalSelectEpisodeTab.Intro) }

            // 面板高度：容器高度减去 16:9 视频区域高度，至少为容器高度的 30%，两个面板大小一致
            val panelClosedHeight =
                (containerHeightPx - 9f * screenWidthPx / 16f).coerceAtLeast(0.3f * containerHeightPx)
            // Each panel state is rebuilt whenever the closed height or container height changes,
            // for example on rotation, so any drag position held by the old instance is dropped.
            // For a 1080 px wide, 2300 px container, the closed height is 2300 − 607.5 = 1692.5
            // px, above the 690 px floor. A 2000 px wide, 1150 px container gives 25 px, which is
            // raised to 345 px.
            val episodeSelectPanelState = remember(panelClosedHeight, containerHeightPx) {
                DraggablePanelState(panelClosedHeight, containerHeightPx)
            }
            // Same dimensions as the episode panel, so switching between the panels keeps the
            // video area the same size.
            val commentPanelState = remember(panelClosedHeight, containerHeightPx) {
                DraggablePanelState(panelClosedHeight, containerHeightPx)
            }
            // 依次关闭最上层的评论子层级或面板，返回是否处理了关闭
            val closeTopmostComment: () -> Boolean = {
                if (isCommentPanelOpenFull && commentState.isInputVisible) {
                    // The branches run from the innermost comment layer outward: input, report,
                    // menu, detail, then the panel itself. Each branch sends one action and
                    // returns true, so each back press removes exactly one layer.
                    onCommentAction(CommentAction.HideInput)
                    true
                } else if (isCommentPanelOpenFull && commentState.reportTargetComment != null) {
                    onCommentAction(CommentAction.DismissReport)
                    true
                } else if (isCommentPanelOpenFull && commentState.menuVisibleCommentId != null) {
                    onCommentAction(CommentAction.HideMenu)
                    true
                } else if (isCommentPanelOpenFull && commentState.detailComment != null) {
                    onCommentAction(CommentAction.CloseDetail)
                    true
                } else if (isCommentPanelOpenFull || commentPanelState.isVisible) {
                    // Also taken when the flag is already false but the panel state still reports
                    // visible. Closing the panel also sends DismissReport and HideMenu so neither
                    // carries over to the next opening.
                    isCommentPanelOpenFull = false
                    onCommentAction(CommentAction.DismissReport)
                    onCommentAction(CommentAction.HideMenu)
                    true
                } else if (isEpisodeSelectPanelOpenFull || episodeSelectPanelState.isVisible) {
                    // The episode panel is checked only after every comment branch, so the comment
                    // panel closes first when both are open.
                    isEpisodeSelectPanelOpenFull = false
                    true
                } else {
                    // Nothing was closed; callers decide what to do next, and the BackHandler
                    // below falls back to onBack.
                    false
                }
            }
            // derivedStateOf notifies readers only when the combined boolean flips, not on every
            // change of the individual flags. Keyed on the panel states, so new ones (after the
            // container's height changes) are the ones observed.
            val anyPanelVisible by remember(episodeSelectPanelState, commentPanelState) {
                derivedStateOf {
                    isEpisodeSelectPanelOpenFull ||
                        isCommentPanelOpenFull ||
                        episodeSelectPanelState.isVisible ||
                        commentPanelState.isVisible
                }
            }
            // Reports a modal layer as visible while any panel shows, or while the selected
            // episode's entry in the map is true. Entries for other pages are ignored until their
            // episode becomes selected.
            ReportEpisodeModalLayerVisibility(
                anyPanelVisible || reporteModalLayerHiddenMap[selectedTag] == true,
                onDanmakuReportSheetVisibilityChange,
            )
            // Enabled only while a panel is visible; otherwise this handler does not take the back
            // press.
            BackHandler(enabled = anyPanelVisible) {
                if (!closeTopmostComment()) {
                    onBack()
                }
            }
            // The selection's player code takes precedence over the active one when counting the
            // catalog's episodes.
            val playerCode = state.selection?.playerCode ?: state.activePlayerCode
            // Episode numbers below 1, or no selection at all, count as episode 1.
            val actualEpisodeNum = state.selection?.episodeNum?.coerceAtLeast(1) ?: 1
            val reportedEpisodeTotal =
                playerCode?.let { state.currentCatalog?.getEpisodes(it)?.size ?: 0 } ?: 0
            // The catalog count wins when positive, then the detail's totalEpisodes, then the
            // current episode number. The result is never below the current number. For example,
            // catalog 0, detail 40 and episode 5 give 40; catalog 3 and episode 5 give 5; all
            // unknown and episode 5 give 5.
            val episodeTotalCount = when {
                reportedEpisodeTotal > 0 -> reportedEpisodeTotal
                (state.videoDetailData?.totalEpisodes ?: 0) > 0 ->
                    state.videoDetailData?.totalEpisodes ?: 1
                else -> actualEpisodeNum
            }.coerceAtLeast(actualEpisodeNum)
            // 视频区域高度随可见面板的覆盖比例收缩
            val videoModifier = Modifier
                .fillMaxWidth()
                .layout { measurable, constraints ->
                    val coverage = when {
                        // When both panels report visible, the episode panel's coverage is used.
                        episodeSelectPanelState.isVisible -> episodeSelectPanelState.screenCoverage
                        commentPanelState.isVisible -> commentPanelState.screenCoverage
                        else -> 0f
                    }
                    // Coverage is read during measurement. For example, a screen height of 2400, a
                    // container of 2300 and a coverage of 0.5 give 2400 − 1150 = 1250 px. A
                    // coverage of 1.0 gives 100 px, which is raised to the floor of 360 px (15 %
                    // of 2400). The upper bound is the incoming maxHeight.
                    val videoHeight = (screenHeightPx - coverage * containerHeightPx).toInt()
                        .coerceIn((screenHeightPx * 0.15f).toInt(), constraints.maxHeight)
                    // The child is forced to exactly the full width and the computed height, so
                    // the player content resizes along with the panel.
                    val placeable = measurable.measure(
                        constraints.copy(
                            minWidth = constraints.maxWidth,
                            maxWidth = constraints.maxWidth,
                            minHeight = videoHeight,
                            maxHeight = videoHeight,
                        )
                    )
                    // Reporting videoHeight as this node's size makes the video area itself
                    // shrink, not just its content; the panels overlay the freed space.
                    layout(constraints.maxWidth, videoHeight) {
                        placeable.place(0, 0)
                    }
                }
            // Debug only: logs whenever visibility, either coverage or the measured heights
            // change.
            LaunchedEffect(
                anyPanelVisible,
                episodeSelectPanelState.screenCoverage,
                commentPanelState.screenCoverage,
                screenHeightPx,
                containerHeightPx,
            ) {
                VerticalLayoutLogger.d {
                    "panel_state anyPanelVisible=$anyPanelVisible episodePanelCoverage=${episodeSelectPanelState.screenCoverage} commentPanelCoverage=${commentPanelState.screenCoverage} maxHeightPx=$screenHeightPx containerHeightPx=$containerHeightPx"
                }
            }
            // Single-page mode covers both one episode and none; with none, the index is 0 and
            // getOrNull returns null.
            if (episodes.size <= 1) {
                val currentEpisode = episodes.getOrNull(currentEpisodeIndex)
                val episodeTag = currentEpisode?.let {
                    EpisodeViewModel.episodeTag(it.episodeName, it.episodeNum)
                }
                // True exactly when an episode exists, since the tag is built only from an
                // existing episode.
                val isCurrentEpisode = episodeTag != null
                // Without an episode there is no tag to pool by, so the shared active player is
                // used directly.
                val resolvedActivePlayer = if (episodeTag != null) {
                    rememberPagePlayer(playerPool, episodeTag, state.activePlayerCode, activePlayer)
                } else {
                    activePlayer
                }
                // The page counts as ready only once the pool has a loaded playable for this tag;
                // with no tag it is never ready.
                val isLoaded = episodeTag?.let { playerPool.getLoadedPlayable(it) } != null

                LaunchedEffect(episodeTag, isCurrentEpisode, resolvedActivePlayer, activePlayer) {
                    VerticalLayoutLogger.d {
                        "single_page tag=$episodeTag isCurrent=$isCurrentEpisode pagePlayer=${resolvedActivePlayer.hashCode()} activePlayer=${activePlayer.hashCode()}"
                    }
                }
                // Danmaku state is looked up by episode name and number, with fallback values when
                // there is no episode.
                val danmakuState = getDanmakuHostState(
                    currentEpisode?.episodeName ?: "",
                    currentEpisode?.episodeNum ?: 0,
                )

                // While a panel is visible, enableGestures is false, so panel drags are not also
                // taken as player gestures.
                VerticalPlayerContent(
                    player = resolvedActivePlayer,
                    danmakuInputPlaybackController = danmakuInputPlaybackController,
                    fastSkipLockState = fastSkipLockState,
                    state = state,
                    danmakuHostState = danmakuState,
                    onAction = onAction,
                    onBack = onBack,
                    isInPipState = isInPipState,
                    isPlayerReady = isLoaded,
                    currentEpisode = currentEpisode,
                    enableGestures = !anyPanelVisible,
                    replyTargetTotal = commentState.totalCount,
                    onBackPress = closeTopmostComment,
                    onOpenEpisodePanel = { tab ->
                        currentEpisodeSelectionTab = tab
                        isEpisodeSelectPanelOpenFull = true
                    },
                    onOpenCommentList = {
                        isCommentPanelOpenFull = true
                    },
                    onReportDanmaku = { danmakuId, danmakuText, isSelf, isLiked, isReported ->
                        onAction(
                            EpisodeAction.OpenDanmakuReport(
                                danmakuId,
                                danmakuText,
                                isSelf,
                                isLiked,
                                isReported,
                                state.danmaku.accountSession,
                            )
                        )
                    },
                    onOpenMoreSettings = { isMoreSettingsVisible = true },
                    onFastForward = {},
                    onModalLayerVisibilityChange = { visible ->
                        val tag = episodeTag ?: ""
                        if (visible) {
                            // A visible layer is stored as true and a hidden one is removed rather
                            // than stored as false, so the map holds only visible entries and
                            // reads compare with == true.
                            reporteModalLayerHiddenMap[tag] = true
                        } else {
                            reporteModalLayerHiddenMap.remove(tag)
                        }
                    },
                    modifier = videoModifier,
                )
            } else {
                // The starting page is the selection's index; the page count is read from the
                // lambda, so it follows later changes to the episode list.
                val pagerState = rememberPagerState(
                    initialPage = currentEpisodeIndex,
                    pageCount = { episodes.size },
                )
                // The index given here comes from the selection, which the settled callback below
                // updates. A swipe therefore goes page → SelectEpisode → new selection → new
                // currentEpisodeIndex → this effect.
                pagerState.SyncPagerIndexEffect(index = currentEpisodeIndex)
                pagerState.OnPagerSettledEffect(currentEpisodeIndex) { page ->
                    val settledEpisode = episodes.getOrNull(page) ?: return@OnPagerSettledEffect
                    onAction(EpisodeAction.SelectEpisode(settledEpisode.episodeName, settledEpisode.episodeNum))
                }

                // With preloading on, one extra page on each side of the viewport is composed;
                // with it off, none are. Swiping is off while any panel is visible.
                VerticalPager(
                    state = pagerState,
                    modifier = videoModifier,
                    beyondViewportPageCount = if (state.isPreloadEnabled) 1 else 0,
                    userScrollEnabled = !anyPanelVisible,
                ) { page ->
                    val pageEpisode = episodes[page]
                    val isCurrentPage = page == currentEpisodeIndex
                    val pageEpisodeTag = EpisodeViewModel.episodeTag(
                        pageEpisode.episodeName,
                        pageEpisode.episodeNum
                    )
                    // 仅当前页及相邻页持有独立播放器
                    val isAdjacentPage = page <= currentEpisodeIndex + 1 && currentEpisodeIndex - 1 <= page
                    // For current index 4, pages 3, 4 and 5 are adjacent. Only 3 and 5 preload,
                    // and only when preloading is enabled.
                    val shouldPreload = !isCurrentPage && state.isPreloadEnabled && isAdjacentPage
                    // Readiness is per page tag, so a neighbour shows as ready once the pool has
                    // loaded its playable.
                    val isPageReady = playerPool.getLoadedPlayable(pageEpisodeTag) != null
                    // Only adjacent pages acquire a player from the pool.
                    val resolvedActivePlayerOnly = if (isAdjacentPage) {
                        rememberPagePlayer(
                            playerPool,
                            pageEpisodeTag,
                            state.activePlayerCode,
                            activePlayer
                        )
                    } else {
                        // Pages further away reuse the shared active player and take nothing from
                        // the pool.
                        activePlayer
                    }

                    LaunchedEffect(
                        page,
                        pageEpisodeTag,
                        isCurrentPage,
                        shouldPreload,
                        resolvedActivePlayerOnly,
                        activePlayer
                    ) {
                        VerticalLayoutLogger.d {
                            "page_state page=$page tag=$pageEpisodeTag isCurrent=$isCurrentPage currentIndex=$currentEpisodeIndex shouldPreload=$shouldPreload pagePlayer=${resolvedActivePlayerOnly.hashCode()} activePlayer=${activePlayer.hashCode()}"
                        }
                    }
                    // Each page looks up the danmaku host for its own episode, not for the
                    // selected one.
                    val danmakuState = getDanmakuHostState(pageEpisode.episodeName, pageEpisode.episodeNum)

                    // isCurrent tells the page whether it is the selected one, and
                    // isPreloadEnabled carries the per-page shouldPreload, not the global setting.
                    VerticalPlayerContent(
                        player = resolvedActivePlayerOnly,
                        danmakuInputPlaybackController = danmakuInputPlaybackController,
                        fastSkipLockState = fastSkipLockState,
                        state = state,
                        danmakuHostState = danmakuState,
                        onAction = onAction,
                        onBack = onBack,
                        isInPipState = isInPipState,
                        isCurrent = isCurrentPage,
                        isPreloadEnabled = shouldPreload,
                        isPlayerReady = isPageReady,
                        currentEpisode = pageEpisode,
                        enableGestures = !anyPanelVisible,
                        replyTargetTotal = commentState.totalCount,
                        onBackPress = closeTopmostComment,
                        onOpenEpisodePanel = { tab ->
                            currentEpisodeSelectionTab = tab
                            isEpisodeSelectPanelOpenFull = true
                        },
                        onOpenCommentList = {
                            isCommentPanelOpenFull = true
                        },
                        onReportDanmaku = { danmakuId, danmakuText, isSelf, isLiked, isReported ->
                            onAction(
                                EpisodeAction.OpenDanmakuReport(
                                    danmakuId,
                                    danmakuText,
                                    isSelf,
                                    isLiked,
                                    isReported,
                                    state.danmaku.accountSession,
                                )
                            )
                        },
                        onOpenMoreSettings = { isMoreSettingsVisible = true },
                        onFastForward = {},
                        onModalLayerVisibilityChange = { visible ->
                            if (visible) {
                                // Keyed by this page's tag, so a page that is not selected can
                                // record its layer. The entry only counts once that page's tag
                                // becomes selectedTag.
                                reporteModalLayerHiddenMap[pageEpisodeTag] = true
                            } else {
                                reporteModalLayerHiddenMap.remove(pageEpisodeTag)
                            }
                        },
                    )
                }
            }

            // ===== 选集 / 评论面板 overlay =====
            // 背景色：bgColorSecondaryPage 叠加在 bgColorPage 之上
            DraggablePanel(
                visible = isEpisodeSelectPanelOpenFull,
                state = episodeSelectPanelState,
                onDismiss = { isEpisodeSelectPanelOpenFull = false },
                background = MyukoTheme.colorScheme.bgColorSecondaryPage
                    .compositeOver(MyukoTheme.colorScheme.bgColorPage),
                onBackPress = closeTopmostComment,
            ) { hidePanel, dragAreaModifier ->
                VerticalSelectEpisodePanelContent(
                    episodes,
                    actualEpisodeNum,
                    state.videoDetailData?.title ?: "",
                    state.videoDetailData?.coverUrl,
                    state.videoDetailData?.description ?: "",
                    state.videoDetailData?.tags ?: emptyList(),
                    state.videoDetailData?.director ?: "",
                    state.videoDetailData?.actors ?: "",
                    state.videoDetailData?.formattedScore ?: "",
                    state.videoDetailData?.scoreValue ?: 0f,
                    episodeTotalCount,
                    state.videoDetailData?.metaText,
                    state.videoDetailData?.metaTextWithoutDuplicatedTags,
                    state.videoDetailData?.episodeStatusText(episodeTotalCount),
                    state.recommendations,
                    { tagName -> hidePanel { onTagClick(tagName) } },
                    { episode ->
                        hidePanel {
                            // The selection is passed as the block to hidePanel. The new selection
                            // then moves the pager through the index sync above.
                            onAction(EpisodeAction.SelectEpisode(episode.episodeName, episode.episodeNum))
                        }
                    },
                    { film -> hidePanel { onNavigateToEpisode(film.id) } },
                    Modifier.weight(1f),
                    currentEpisodeSelectionTab,
                    dragAreaModifier,
                )
            }
            // Unlike the episode panel, this one has no scrim and ignores scrim clicks. Dismissing
            // it also clears any open report.
            DraggablePanel(
                visible = isCommentPanelOpenFull,
                state = commentPanelState,
                onDismiss = {
                    isCommentPanelOpenFull = false
                    onCommentAction(CommentAction.DismissReport)
                },
                background = MyukoTheme.colorScheme.bgColorSecondaryPage
                    .compositeOver(MyukoTheme.colorScheme.bgColorPage),
                showScrim = false,
                dismissOnScrimClick = false,
                onBackPress = closeTopmostComment,
            ) { hidePanel, dragAreaModifier ->
                // 占位条可见时为列表底部留出占位条高度
                val bottomPadding = if (isCommentPanelOpenFull && !commentState.isInputVisible) {
                    // Padding equals the placeholder's reported height only while the placeholder
                    // can be on screen, so the list's last items are not hidden behind it.
                    placeholderHeightPx
                } else {
                    0.dp
                }
                // The close callback runs hidePanel with an empty block, so closing from inside
                // the content only hides the panel.
                VerticalCommentPanelContent(
                    commentState,
                    { hidePanel {} },
                    Modifier.weight(1f),
                    onCommentAction,
                    dragAreaModifier,
                    bottomPadding,
                )
            }

            // 覆盖层：评论面板打开时的输入框和占位条
            FullScreenCommentInputLayer(
                isInputVisible = isCommentPanelOpenFull && commentState.isInputVisible,
                replyTargetContext = commentState.replyTargetContext,
                isExpanded = isInputExpanded,
                onExpandedChange = { isInputExpanded = it },
                onCommentAction = onCommentAction,
            )
            // The placeholder shows only while the comment panel is open, with no input and no
            // report target. It enters and leaves by sliding half its own height.
            AnimatedVisibility(
                visible = isCommentPanelOpenFull && !commentState.isInputVisible && commentState.reportTargetComment == null,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn() + slideInVertically(initialOffsetY = { it / 2 }),
                exit = fadeOut() + slideOutVertically(targetOffsetY = { it / 2 }),
            ) {
                // Tapping opens the input with the current reply target. The reported height
                // drives the comment list's bottom padding.
                CommentInputPlaceholder(
                    onClick = { onCommentAction(CommentAction.ShowInput(commentState.replyTargetContext)) },
                    onHeightChanged = { height -> placeholderHeightPx = height },
                    modifier = Modifier
                        .background(MyukoTheme.colorScheme.bgColorPage)
                        .navigationBarsPadding()
                )
            }
            // The more icon of the player opens the settings panel, as in the narrow and wide layouts.
            MoreSettingsPanelHost(
                isVisible = isMoreSettingsVisible,
                state = state,
                playerState = activePlayer,
                danmakuInputPlaybackController = danmakuInputPlaybackController,
                fastSkipLockState = fastSkipLockState,
                isDanmakuInteractionAvailable = rememberDanmakuInteractionAvailable(state, activePlayer),
                playerCodes = state.videoDetailData?.availablePlayerCodes.orEmpty(),
                onAction = onAction,
                onDismissRequest = { isMoreSettingsVisible = false },
                onDownload = onDownload,
                onFeedback = onFeedback,
            )
            // Always composed; what it shows depends on state.danmakuReport, and its actions go
            // straight to onAction.
            VerticalDanmakuReportSheet(
                state.danmakuReport,
                onAction,
            )
        }
    }
}

/**
 * 评论输入框外层容器
 *
 * 包含点击即收起输入框的全屏透明层以及评论输入框。
 *
 * @param isInputVisible 是否显示输入框
 * @param replyTargetContext 回复目标上下文
 * @param isExpanded 输入框是否展开
 * @param onExpandedChange 展开状态变化回调
 * @param onCommentAction 评论动作回调
 */
@Composable
fun BoxScope.FullScreenCommentInputLayer(
    isInputVisible: Boolean,
    replyTargetContext: ReplyTargetContext?,
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onCommentAction: (CommentAction) -> Unit,
) {
    // A transparent full-size tap catcher with no ripple: any tap outside the input sends
    // HideInput. It is composed before the input, so the input sits above it in the Box. It
    // disappears at once when hidden, while the input fades out.
    if (isInputVisible) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onCommentAction(CommentAction.HideInput) },
                ),
        )
    }
    // Aligned to the bottom of the enclosing Box through the BoxScope receiver.
    AnimatedVisibility(
        visible = isInputVisible,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // On submit: a reply when a reply target exists, otherwise a top-level comment, then
        // always HideInput. The second callback only hides the input.
        CommentInputComponent(
            CommentInputMode.FullScreen,
            replyTargetContext?.replyToUserName,
            { text ->
                if (replyTargetContext != null) {
                    // All reply fields come from the same context captured at composition, so the
                    // posted reply matches the name shown in the input.
                    onCommentAction(
                        CommentAction.PostReply(
                            text,
                            replyTargetContext.parentId,
                            replyTargetContext.rootId,
                            replyTargetContext.replyToUserId,
                            replyTargetContext.replyToUserName,
                            replyTargetContext.replyToCommentId,
                        )
                    )
                } else {
                    onCommentAction(CommentAction.PostComment(text))
                }
                // Sent after either post action, so the input closes whatever the post's outcome.
                onCommentAction(CommentAction.HideInput)
            },
            { onCommentAction(CommentAction.HideInput) },
            expanded = isExpanded,
            onExpandedChange = onExpandedChange,
        )
    }
}

/**
 * 评论输入框占位组件
 *
 * 当输入框未展开时显示的占位 UI，点击后展开评论输入框。
 *
 * @param onClick 点击回调
 * @param onHeightChanged 占位条高度变化回调
 */
@Composable
private fun CommentInputPlaceholder(
    onClick: () -> Unit,
    onHeightChanged: ((Dp) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Run on the color scheme so bgColorSecondaryContainer and textAndIconColorAverage resolve as
    // its members.
    MyukoTheme.colorScheme.run {
        val density = LocalDensity.current
        // onSizeChanged sits inside the caller's navigationBarsPadding but before this padding, so
        // the reported height includes the vertical padding and excludes the navigation bar inset.
        // The click area covers the whole padded strip, while clip and background draw only the
        // inner pill.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .onSizeChanged { size ->
                    onHeightChanged?.invoke(with(density) { size.height.toDp() })
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = onClick,
                )
                .padding(
                    vertical = MyukoTheme.paddings.mediumLarge,
                    horizontal = MyukoTheme.paddings.huge
                )
                .clip(shape = MyukoTheme.shapes.full)
                .background(color = bgColorSecondaryContainer),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Static prompt text: the bar only opens the real input when clicked and takes no
            // typing itself.
            Text(
                text = "你也来发一条有趣的评论吧～",
                color = textAndIconColorAverage,
                style = MyukoTheme.typography.bodyMedium,
                modifier = Modifier
                    .padding(
                        vertical = MyukoTheme.paddings.medium,
                        horizontal = MyukoTheme.paddings.huge
                    ),
            )
        }
    }
}
