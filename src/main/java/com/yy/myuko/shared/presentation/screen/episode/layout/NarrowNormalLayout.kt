/*
 * Lays out the portrait, non-fullscreen episode screen. A black-backed column holds a full-width
 * 16:9 player and a VIP banner, and below it the episode content fills the remaining height; a
 * settings panel host and a danmaku report sheet are composed after that column. The function
 * keeps only local UI flags (settings menu, review, description and report sheets) and sends every
 * user intent out, either as an EpisodeAction through onAction or through the navigation
 * callbacks. The content area measures its own position in the root and feeds it back as the
 * description sheet's offset, so that placement is always one layout pass behind. Whenever any of
 * the three sheet flags is true, ReportEpisodeModalLayerVisibility reports it to the caller.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.util.toHexString
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.ReportEpisodeModalLayerVisibility
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode
import com.yy.myuko.shared.presentation.screen.episode.activePlayerCode
import com.yy.myuko.shared.presentation.screen.episode.canSwitchSource
import com.yy.myuko.shared.presentation.screen.episode.currentCatalog
import com.yy.myuko.shared.presentation.screen.episode.favoriteState
import com.yy.myuko.shared.presentation.screen.episode.isLocalOnlyVideo
import com.yy.myuko.shared.presentation.screen.episode.isPlayRequestPending
import com.yy.myuko.shared.presentation.screen.episode.likeState
import com.yy.myuko.shared.presentation.screen.episode.playback
import com.yy.myuko.shared.presentation.screen.episode.recommendations
import com.yy.myuko.shared.presentation.screen.episode.selection
import com.yy.myuko.shared.presentation.screen.episode.videoDetailData
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig
import com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHost
import com.yy.myuko.shared.presentation.screen.episode.component.rememberDanmakuInteractionAvailable
import com.yy.myuko.shared.presentation.screen.episode.component.toDanmakuType
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalDanmakuReportSheet
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContent
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewAction
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetPlacement
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContent
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentState
import com.yy.myuko.shared.presentation.screen.episode.widget.NewVipBanner
import org.openani.mediamp.MediampPlayer

/**
 * @Description 播放详情竖屏普通布局：播放器、剧集内容与更多设置面板
 */
@Suppress("LongParameterList")
@Composable
internal fun SharedTransitionScope.NarrowNormalLayout(
    animatedVisibilityScope: AnimatedVisibilityScope,
    state: EpisodeState,
    contentState: EpisodeContentState,
    commentState: CommentState,
    reviewState: ReviewState,
    playerCodes: List<String>,
    videoId: String,
    playerState: MediampPlayer,
    danmakuInputPlaybackController: DanmakuInputPlaybackController,
    fastSkipLockState: PlayerFastSkipLockState,
    isPipMode: Boolean,
    danmakuHostState: DanmakuHostState,
    danmakuList: List<DanmakuUiModel>,
    kResponseToggleState: Boolean,
    isPlaying: Boolean,
    currentQuality: String?,
    onAction: (EpisodeAction) -> Unit,
    onCommentAction: (CommentAction) -> Unit,
    onReviewAction: (ReviewAction) -> Unit,
    onBack: () -> Unit,
    onPortraitFullscreen: () -> Unit,
    onLandscapeFullscreen: () -> Unit,
    onStartPlayback: () -> Unit,
    onNavigateToEpisode: (String) -> Unit,
    onDownload: (Long, String) -> Unit,
    onNavigateToFeedback: () -> Unit,
    onWatchVipAd: () -> Unit,
    onVipExchangeClick: () -> Unit,
    onTagClick: (String) -> Unit,
    onModalVisibilityChanged: (Boolean) -> Unit = {},
) {
    // 交互状态
    val playerCodeToName = remember(state.videoDetailData) {
        // Keyed on videoDetailData, so the map is rebuilt only when the detail data changes. Null
        // detail data gives an empty map, so EpisodeContent always gets a non-null map.
        state.videoDetailData?.playerCodeToName ?: emptyMap()
    }

    // 内容区在根布局中的纵向位置（用于简介面板偏移）
    val density = LocalDensity.current
    // Starts at 0.dp, so the first composition places the description sheet with no offset. After
    // layout, onGloballyPositioned on the content overwrites it with the content's top y in root
    // coordinates, converted from pixels with the current density. For example, a top at 720px at
    // density 3.0 becomes 240.dp.
    var descriptionSheetBottomOffset by remember { mutableStateOf(0.dp) }

    // 提取剧集列表
    val currentCat = state.currentCatalog
    // These values are read into locals so they can act as remember keys for episodesForTabs.
    val activePlayerCode = state.activePlayerCode
    // Recomputed only when the catalog or the active player code changes. With no active player
    // code, no catalog, or a null episode result, the tabs get an empty list.
    val episodesForTabs = remember(currentCat, activePlayerCode) {
        // Reads state again instead of the captured local. Within one composition both hold the
        // same value that keyed this block.
        val playerCode = state.activePlayerCode
        if (playerCode != null) state.currentCatalog?.getEpisodes(playerCode) ?: emptyList()
        else emptyList()
    }

    // Shows MoreSettingsPanelHost. It is set by the player's settings button and cleared by the
    // panel's onDismiss. It is not part of the modal-visibility check below.
    var showMenu by remember { mutableStateOf(false) }
    // Set by the player content through onReviewSheetVisibilityChange.
    var showReviewSheet by remember { mutableStateOf(false) }
    // Set by EpisodeContent when its description sheet opens or closes.
    var showContentSheet by remember { mutableStateOf(false) }
    // Set by the settings panel host through its onModalVisibilityChanged callback.
    var showReportSheet by remember { mutableStateOf(false) }

    // 任一弹层可见时通知外层
    ReportEpisodeModalLayerVisibility(
        showReviewSheet || showContentSheet || showReportSheet,
        onModalVisibilityChanged,
    )
    // The returned flag gates the danmaku toggle, the danmaku input and the settings panel's
    // danmaku features. The callback receives a session key and turns it into
    // InternalMarkDanmakuPlaybackStarted.
    val canUseDanmaku = rememberDanmakuInteractionAvailable(state, playerState) { sessionKey ->
        onAction(EpisodeAction.InternalMarkDanmakuPlaybackStarted(sessionKey))
    }

    // Status-bar inset padding keeps the player below the status bar. fillMaxSize gives
    // EpisodeContent's weight(1f) a bounded height to fill.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(MyukoWindowInsets.statusBars)
    ) {
        // Paints black behind both the player and the banner beneath it.
        Column(
            modifier = Modifier
                .background(Color.Black)
        ) {
            // Full width at 16:9, so a 360.dp wide screen gives a 202.5.dp tall player. Callbacks
            // wrapped in remember keep the same instance across recompositions. The danmaku report
            // callback is keyed on state, so it is rebuilt whenever state changes and always
            // captures the current account session.
            NarrowNormalPlayerContent(
                animatedVisibilityScope = animatedVisibilityScope,
                playerState = playerState,
                fastSkipHost = fastSkipLockState,
                danmakuEnabled = isPipMode,
                danmakuHostState = danmakuHostState,
                danmakuList = danmakuList,
                isDanmakuMaskOn = state.danmaku.accountSession.isLoggedIn,
                playbackStarted = kResponseToggleState,
                isDanmakuTopOn = state.isPlayRequestPending,
                isDanmakuBottomOn = isPlaying,
                autoEnterPipPreferred = state.pip.autoEnterPreferred,
                screenMode = ScreenMode.NarrowNormal,
                onAction = onAction,
                onPlaybackToggledByUser = remember(danmakuInputPlaybackController) {
                    { danmakuInputPlaybackController.onPlaybackToggledByUser() }
                },
                onBack = onBack,
                onPortraitFullscreen = onPortraitFullscreen,
                onLandscapeFullscreen = onLandscapeFullscreen,
                onStartPlayback = onStartPlayback,
                onMoreClick = remember { { showMenu = true } },
                onSwitchSource = {
                    val nextPlayerCode = state.currentCatalog?.nextSwitchablePlayer(state.selection?.playerCode)
                    if (nextPlayerCode != null) {
                        // The catalog is asked for the next switchable player after the selected
                        // code. The switch is dispatched only when it returns one.
                        onAction(EpisodeAction.SelectPlayer(nextPlayerCode))
                    } else {
                        // Shown when there is no catalog or the catalog finds no other switchable
                        // player; the message says there is no other source to switch to.
                        Toaster.show("没有可切换的其他播放源")
                    }
                },
                onFeedbackClick = onNavigateToFeedback,
                onSettingsLink = remember(onAction, state) {
                    {
                            // These five values are passed in order to OpenDanmakuReport, followed
                            // by the account session from the captured state.
                            danmakuId: String,
                            danmakuText: String,
                            isSelf: Boolean,
                            sentAfterAuthLoaded: Boolean,
                            hasUidHash: Boolean,
                        ->
                        onAction(
                            EpisodeAction.OpenDanmakuReport(
                                danmakuId,
                                danmakuText,
                                isSelf,
                                sentAfterAuthLoaded,
                                hasUidHash,
                                state.danmaku.accountSession,
                            ),
                        )
                    }
                },
                coverUrl = currentQuality,
                playbackState = state.playback,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                canSkipIntro = state.canSwitchSource,
                onToggle = remember { { showReviewSheet = it } },
            )

            // Sits inside the black column directly under the player and only receives the
            // watch-ad callback.
            NewVipBanner(onWatchVipAd)
        }

        // weight(1f) takes all the height left after the player column. activePlayerCode prefers
        // the selection's code and falls back to state.activePlayerCode. With no selection, the
        // episode number defaults to 1. isFullscreen receives isPipMode. The danmaku toggle is
        // dropped while canUseDanmaku is false. Sent danmaku has its position mapped to a danmaku
        // type and its color turned into a hex string. Download fires only when videoId parses as
        // a Long, so a non-numeric id makes the tap do nothing. The sheet offset comes from this
        // element's own measured position.
        EpisodeContent(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .onGloballyPositioned { coordinates ->
                    descriptionSheetBottomOffset = with(density) { coordinates.positionInRoot().y.toDp() }
                },
            contentState = contentState,
            videoDetail = state.videoDetailData,
            playCatalog = state.currentCatalog,
            playSources = playerCodes,
            playSourceNames = playerCodeToName,
            selectedPlaySource = state.selection?.playerCode
                ?: state.activePlayerCode,
            episodes = episodesForTabs,
            currentEpisode = state.selection?.episodeNum ?: 1,
            likeState = state.likeState,
            favoriteState = state.favoriteState,
            detailLoading = state.isLocalOnlyVideo,
            films = state.recommendations,
            comments = commentState.comments,
            commentCount = commentState.totalCount,
            commentsLoading = commentState.isLoadingMore,
            commentsHasMore = commentState.hasMore,
            commentSortType = commentState.sortBy,
            commentState = commentState,
            onCommentAction = onCommentAction,
            reviewState = reviewState,
            onReviewAction = onReviewAction,
            danmakuEnabled = isPipMode,
            danmakuInputEnabled = canUseDanmaku,
            danmakuSendConfig = DanmakuSendConfig(
                color = state.danmaku.sendColor,
            ),
            onDanmakuSendConfigChange = { onAction(EpisodeAction.UpdateDanmakuSendColor(it.color)) },
            onSendDanmaku = { text, config ->
                onAction(
                    EpisodeAction.SendDanmaku(
                        text,
                        config.position.toDanmakuType(),
                        config.color.toHexString(),
                    ),
                )
            },
            danmakuInputPlaybackController = danmakuInputPlaybackController,
            onDanmakuSettingsClick = { if (canUseDanmaku) onAction(EpisodeAction.ToggleDanmaku) },
            onPlaySourceSelect = { onAction(EpisodeAction.SelectPlayer(it)) },
            onLikeClick = { onAction(EpisodeAction.ToggleVideoLike) },
            onFeedbackClick = onNavigateToFeedback,
            onFavoriteClick = { onAction(EpisodeAction.ToggleFavorite) },
            onSelectEpisode = {
                onAction(EpisodeAction.SelectEpisode(it.episodeName, it.episodeNum))
            },
            onFilmClick = { film -> onNavigateToEpisode(film.id) },
            onDownloadClick = {
                videoId.toLongOrNull()?.let { id ->
                    onDownload(id, state.activePlayerCode ?: "")
                }
            },
            onShareClick = { onAction(EpisodeAction.Share) },
            onMoreClick = onVipExchangeClick,
            onTagClick = onTagClick,
            onModalLayerVisibilityChange = { showContentSheet = it },
            descriptionSheetPlacement = DescriptionSheetPlacement.Bottom(
                anchorTop = descriptionSheetBottomOffset,
            ),
        )
    }

    // 更多设置面板与弹幕举报弹窗
    MoreSettingsPanelHost(
        isVisible = showMenu,
        state = state,
        playerState = playerState,
        danmakuInputPlaybackController = danmakuInputPlaybackController,
        fastSkipLockState = fastSkipLockState,
        isDanmakuInteractionAvailable = canUseDanmaku,
        playerCodes = playerCodes,
        onAction = onAction,
        onDismissRequest = { showMenu = false },
        onDownload = {
            videoId.toLongOrNull()?.let { id ->
                onDownload(id, state.activePlayerCode ?: "")
            }
        },
        onFeedback = onNavigateToFeedback,
        onModalVisibilityChanged = { showReportSheet = it },
    )

    // Its visibility comes from state.danmakuReport, not from a local flag, so it is not counted
    // in the modal-visibility check above. Report requests raised by the player arrive here only
    // through onAction.
    VerticalDanmakuReportSheet(
        report = state.danmakuReport,
        onAction = onAction,
    )
}
