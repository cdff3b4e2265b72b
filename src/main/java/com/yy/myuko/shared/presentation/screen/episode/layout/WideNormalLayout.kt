/*
 * Lays out the episode screen for wide windows: a player on the left that takes the remaining
 * width, a content panel of bounded width on the right, and a settings panel stacked over both
 * inside one BoxWithConstraints. Apart from three modal flags and the settings-panel flag, the
 * composable keeps no state of its own. Every user intent becomes an EpisodeAction, CommentAction
 * or ReviewAction passed up through the callbacks, so the screen changes only when new state
 * arguments arrive. Each child reports its own modal layer through a separate flag, and the flags
 * are OR-ed into one value for ReportEpisodeModalLayerVisibility. Both the content panel and the
 * settings panel can start a download, and both use the same videoId parsing and player code
 * fallback.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.coerceIn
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
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContent
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.HorizontalDanmakuReportPanel
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewAction
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState
import com.yy.myuko.shared.presentation.screen.episode.widget.DescriptionSheetPlacement
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContent
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentState
import org.openani.mediamp.MediampPlayer

/**
 * 宽屏常规模式：左侧播放器 + 右侧固定宽度的内容面板，更多设置面板叠加在其上。
 */
@Composable
internal fun SharedTransitionScope.WideNormalLayout(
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
    danmakuEnabled: Boolean,
    danmakuHostState: DanmakuHostState,
    danmakuList: List<DanmakuUiModel>,
    showDanmakuLayer: Boolean,
    showSubtitle: Boolean,
    subtitle: String?,
    onAction: (EpisodeAction) -> Unit,
    onCommentAction: (CommentAction) -> Unit,
    onReviewAction: (ReviewAction) -> Unit,
    onBack: () -> Unit,
    onPortraitFullscreen: () -> Unit,
    onLandscapeFullscreen: () -> Unit,
    onStartPlayback: () -> Unit,
    onNavigateToEpisode: (String) -> Unit,
    onDownload: (videoId: Long, playerCode: String) -> Unit,
    onNavigateToWelfare: () -> Unit,
    onNavigateToFeedback: () -> Unit,
    onVipExchangeClick: () -> Unit,
    onTagClick: (String) -> Unit,
    onReportVisibleChange: (Boolean) -> Unit = {},
) {
    // Keyed on videoDetailData, so the map is rebuilt only when the detail object changes. While
    // the detail is null, an empty map is used, so EpisodeContent always receives a non-null map.
    val playerCodeToName = remember(state.videoDetailData) {
        state.videoDetailData?.playerCodeToName ?: emptyMap()
    }
    // 仅在存在当前播放源与目录时取剧集列表
    val episodes = remember(state.currentCatalog, state.activePlayerCode) {
        // The remember is keyed on both catalog and activePlayerCode, so switching from code A to
        // code B reruns getEpisodes(B). The list follows activePlayerCode only; selection is not
        // consulted here.
        state.activePlayerCode?.let { code -> state.currentCatalog?.getEpisodes(code) } ?: emptyList()
    }

    // 更多设置面板是否显示
    var showSettingsPanel by remember { mutableStateOf(false) }
    // 播放器、内容面板、设置面板各自上报的弹层可见性
    var playerModalVisible by remember { mutableStateOf(false) }
    // Each flag is written only by its own child's visibility callback, so one child closing its
    // layer cannot clear a layer that another child still has open.
    var contentModalVisible by remember { mutableStateOf(false) }
    // The settings flag is separate from showSettingsPanel: one tracks a modal layer reported by
    // the settings host, and the other tracks whether the host itself is shown.
    var settingsModalVisible by remember { mutableStateOf(false) }

    // The reported value is true while at least one layer is open. For example, player false,
    // content true and settings false reports true. onReportVisibleChange defaults to a no-op, so
    // reporting is optional for callers.
    ReportEpisodeModalLayerVisibility(
        playerModalVisible || contentModalVisible || settingsModalVisible,
        onReportVisibleChange,
    )

    // The helper derives availability from the episode state and the player. When it signals that
    // playback has started for a session key, that key is forwarded as
    // InternalMarkDanmakuPlaybackStarted. The resulting Boolean gates the danmaku toggle below and
    // is also passed to both the content and settings panels.
    val danmakuInteractionAvailable = rememberDanmakuInteractionAvailable(
        state,
        playerState,
        onPlaybackStarted = { sessionKey: String ->
            onAction(EpisodeAction.InternalMarkDanmakuPlaybackStarted(sessionKey))
        },
    )

    // BoxWithConstraints exposes maxWidth for sizing the panel. For example, 1600dp × 0.25 = 400dp
    // is kept as is, 1200dp gives 300dp and is raised to 340dp, and 2000dp gives 500dp and is
    // capped at 460dp. maxWidth is measured before the Row applies system-bar insets.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // 内容面板宽度取可用宽度的 1/4，限制在 340dp 到 460dp 之间
        val leftPanelWidth = (maxWidth * 0.25f).coerceIn(340.dp, 460.dp)

        // The player uses weight(1f), so the Row measures the fixed-width content panel first and
        // gives the player what is left. For example, a 1600dp row with a 400dp panel leaves
        // 1200dp for the player.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(MyukoWindowInsets.systemBars),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // ① 左侧：播放器
            NarrowNormalPlayerContent(
                animatedVisibilityScope,
                playerState,
                null,
                danmakuEnabled,
                danmakuHostState,
                danmakuList,
                state.danmaku.accountSession.isLoggedIn,
                showDanmakuLayer,
                state.isPlayRequestPending,
                showSubtitle,
                state.pip.autoEnterPreferred,
                ScreenMode.WideNormal,
                onAction,
                danmakuInputPlaybackController::onPlaybackToggledByUser,
                onBack,
                onPortraitFullscreen,
                onLandscapeFullscreen,
                onStartPlayback,
                { showSettingsPanel = true },
                {
                    // The next source is looked up from the current catalog, starting from the
                    // selected player code, which may be null. If the catalog itself is null,
                    // nextPlayer is null and the toast branch runs.
                    val nextPlayer = state.currentCatalog
                        ?.nextSwitchablePlayer(state.selection?.playerCode)

                    // Only a non-null result is dispatched as SelectPlayer, so the switch button
                    // never sends an action without a target.
                    if (nextPlayer != null) {
                        onAction(EpisodeAction.SelectPlayer(nextPlayer))
                    } else {
                        // This toast also appears while the catalog has not loaded, not only when
                        // every other source has been ruled out.
                        Toaster.show("没有可切换的其他播放源")
                    }
                },
                onNavigateToFeedback,
                { danmakuId, danmakuText, blockUser, canBlock, isSubmitting ->
                    onAction(
                        EpisodeAction.OpenDanmakuReport(
                            danmakuId,
                            danmakuText,
                            blockUser,
                            canBlock,
                            isSubmitting,
                            state.danmaku.accountSession,
                        ),
                    )
                },
                {
                    // 弹幕举报面板
                    AnimatedVisibility(visible = state.danmakuReport.isVisible) {
                        // Every value shown comes from state.danmakuReport. Each edit emits an
                        // action instead of changing local state, so the panel updates only after
                        // the new state comes back.
                        HorizontalDanmakuReportPanel(
                            state.danmakuReport.reason,
                            state.danmakuReport.detail,
                            state.danmakuReport.danmakuText,
                            state.danmakuReport.blockUser,
                            state.danmakuReport.canBlock,
                            state.danmakuReport.isSubmitting,
                            { reason -> onAction(EpisodeAction.SelectDanmakuReportReason(reason)) },
                            { detail -> onAction(EpisodeAction.ChangeDanmakuReportDetail(detail)) },
                            { blockUser -> onAction(EpisodeAction.ChangeDanmakuReportBlockUser(blockUser)) },
                            {
                                // Dismissal is ignored while a submission is in flight, so the
                                // panel stays open until isSubmitting turns false. The submit
                                // callback below has no such check.
                                if (!state.danmakuReport.isSubmitting) {
                                    // Dismissing goes through the action, so isVisible only turns
                                    // false after the state update, and only then does
                                    // AnimatedVisibility animate the panel out.
                                    onAction(EpisodeAction.DismissDanmakuReport)
                                }
                            },
                            { onAction(EpisodeAction.SubmitDanmakuReport) },
                        )
                    }
                },
                subtitle,
                state.playback,
                Modifier.weight(1f).fillMaxHeight(),
                state.canSwitchSource,
                { playerModalVisible = it },
                false,
            )

            // ② 右侧：内容面板
            EpisodeContent(
                Modifier.width(leftPanelWidth),
                contentState,
                state.videoDetailData,
                state.currentCatalog,
                playerCodes,
                playerCodeToName,
                state.selection?.playerCode ?: state.activePlayerCode,
                episodes,
                state.selection?.episodeNum ?: 1,
                state.likeState,
                state.favoriteState,
                state.isLocalOnlyVideo,
                state.recommendations,
                commentState.comments,
                commentState.totalCount,
                commentState.isLoadingMore,
                commentState.hasMore,
                commentState.sortBy,
                commentState,
                onCommentAction,
                reviewState,
                onReviewAction,
                danmakuEnabled,
                danmakuInteractionAvailable,
                DanmakuSendConfig(
                    color = state.danmaku.sendColor,
                ),
                { config ->
                    onAction(EpisodeAction.UpdateDanmakuSendColor(config.color))
                },
                { content, config ->
                    onAction(
                        EpisodeAction.SendDanmaku(
                            content,
                            config.position.toDanmakuType(),
                            config.color.toHexString(),
                        )
                    )
                },
                danmakuInputPlaybackController,
                onBack,
                {
                    // When danmaku interaction is unavailable, the toggle is silently ignored and
                    // no action or feedback is emitted.
                    if (danmakuInteractionAvailable) {
                        // The toggle carries no value; the receiver flips whatever the current
                        // danmaku setting is.
                        onAction(EpisodeAction.ToggleDanmaku)
                    }
                },
                { playerCode -> onAction(EpisodeAction.SelectPlayer(playerCode)) },
                { onAction(EpisodeAction.ToggleVideoLike) },
                onNavigateToFeedback,
                { onAction(EpisodeAction.ToggleFavorite) },
                { episode ->
                    onAction(EpisodeAction.SelectEpisode(episode.episodeName, episode.episodeNum))
                },
                { film -> onNavigateToEpisode(film.id) },
                {
                    // The string id must parse as a Long, otherwise no download is requested. When
                    // there is no active player code, an empty string is sent in its place.
                    videoId.toLongOrNull()?.let { id ->
                        onDownload(id, state.activePlayerCode ?: "")
                    }
                },
                { onAction(EpisodeAction.Share) },
                onVipExchangeClick,
                onTagClick,
                { contentModalVisible = it },
                DescriptionSheetPlacement.End(leftPanelWidth),
                true,
            )
        }

        // ③ 更多设置面板
        MoreSettingsPanelHost(
            showSettingsPanel,
            state,
            playerState,
            danmakuInputPlaybackController,
            fastSkipLockState,
            danmakuInteractionAvailable,
            playerCodes,
            onAction,
            { showSettingsPanel = false },
            {
                // This mirrors the content panel's download path, so both entry points behave the
                // same for a non-numeric id or a missing player code.
                videoId.toLongOrNull()?.let { id ->
                    onDownload(id, state.activePlayerCode ?: "")
                }
            },
            onNavigateToFeedback,
            { settingsModalVisible = it },
            true,
        )
    }
}
