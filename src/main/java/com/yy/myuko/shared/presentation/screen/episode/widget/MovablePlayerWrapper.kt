/*
 * Wraps the episode media player on a black background and shows either the live player content or
 * an inactive overlay, depending on isActive. When active, PlayerContent gets two danmaku slots: a
 * gesture host for copy, clear and report, and a danmaku renderer. Both slots are filled only
 * while danmakuTrackActive is true and are empty lambdas otherwise. A horizontal report panel is
 * driven by reportState, and its user choices are turned into EpisodeAction values for
 * onEpisodeAction. Local state records whether PlayerContent has a side layer open, and that flag,
 * combined with report visibility, is reported upward as modal-layer visibility. The player's
 * playback state is collected with lifecycle awareness so the danmaku renderer can follow pause
 * and resume.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.yy.myuko.business.skins.ui.LocalSkinsImageLoader
import com.yy.myuko.business.skins.ui.skinsProgressThumbUrl
import com.yy.myuko.core.ui.foundation.theme.OnDarkSurface
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.feature.danmaku.ui.DanmakuGestureHost
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Clear
import com.yy.myuko.shared.presentation.res.icon.Copy
import com.yy.myuko.shared.presentation.res.icon.Warning
import com.yy.myuko.shared.presentation.screen.episode.DanmakuReportUiState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ReportEpisodeModalLayerVisibility
import com.yy.myuko.shared.presentation.screen.episode.component.CenterOverlayState
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeDanmakuPlayer
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlay
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContent
import com.yy.myuko.shared.presentation.screen.episode.player.panel.HorizontalDanmakuReportPanel
import org.openani.mediamp.MediampPlayer

/**
 * 播放器包装组件。
 */
@Composable
fun MovablePlayerWrapper(
    modifier: Modifier = Modifier,
    playerState: MediampPlayer,
    danmakuInputPlaybackController: DanmakuInputPlaybackController,
    fastSkipLockState: PlayerFastSkipLockState,
    inactiveMessage: String?,
    danmakuTrackActive: Boolean,
    danmakuHostState: DanmakuHostState,
    danmakuList: List<DanmakuUiModel>,
    accountSession: AccountSessionSnapshot,
    playback: PlaybackState,
    isActive: Boolean,
    isLandscape: Boolean = false,
    onStartPlayback: () -> Unit,
    onSelectQuality: (VideoQualityUi) -> Unit,
    onPlaybackSpeedChange: (Float) -> Unit,
    onClearDanmaku: (String) -> Unit = {},
    reportState: DanmakuReportUiState = DanmakuReportUiState(),
    onEpisodeAction: (EpisodeAction) -> Unit = {},
    onModalLayerVisibleChange: (Boolean) -> Unit = {},
    isFullscreen: Boolean = false,
    isPlayerLocked: Boolean = false,
    onDanmakuToggle: (Boolean) -> Unit = {},
    onFullscreenClick: () -> Unit = {},
    onDanmakuSettingsClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onInactiveClick: () -> Unit = {},
    showChrome: Boolean,
) {
    OnDarkSurface {
        // 播放器侧栏是否展开，与举报面板一起决定模态层是否可见
        var playerContentSide by remember { mutableStateOf(false) }
        // Reports the modal layer as visible when either the report panel is shown or
        // PlayerContent has a side layer open. For example, a hidden report panel with an open
        // side layer still gives true. playerContentSide is only written by the
        // onModalLayerVisibilityChange callback passed further down.
        ReportEpisodeModalLayerVisibility(
            reportState.isVisible || playerContentSide,
            onModalLayerVisibleChange,
        )
        // May be null, and in that case centerErrorContent below also becomes null, so no
        // thumbnail slot is supplied to PlayerContent.
        val thumbUrl = skinsProgressThumbUrl()
        // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
        // isPlaying keeps its last value while the screen is in the background.
        val playerPlaybackState by playerState.playbackState.collectAsStateWithLifecycle()
        val isPlaying = playerPlaybackState.isPlaying

        Box(
            modifier =
                modifier
                    .background(Color.Black),
        ) {
            // LocalInspectionMode is true in Compose previews, so the real player is never
            // composed there. In a preview with isActive true, neither this branch nor the
            // inactive overlay runs, and the Box stays plain black.
            if (!LocalInspectionMode.current && isActive) {
                PlayerContent(
                    playerState,
                    danmakuInputPlaybackController,
                    fastSkipLockState,
                    modifier = Modifier.fillMaxSize(),
                    detailHeader = if (danmakuTrackActive) {
                        {
                            // Read here during composition, because composition locals cannot be
                            // read inside the click callback that later uses the clipboard.
                            val clipboard = LocalClipboardManager.current
                            // Arguments are positional: the three icons, then the copy, clear and
                            // report callbacks. The report callback adds the current
                            // accountSession to the danmaku details it receives and dispatches
                            // them as OpenDanmakuReport, so the report flow knows the session
                            // state at the moment the report was opened.
                            DanmakuGestureHost(
                                danmakuHostState,
                                accountSession.isLoggedIn,
                                AppIcons.Copy,
                                AppIcons.Clear,
                                AppIcons.Warning,
                                { text ->
                                    clipboard.setText(AnnotatedString(text))
                                    Toaster.show("复制成功")
                                },
                                { danmakuId ->
                                    onClearDanmaku(danmakuId)
                                },
                                { danmakuId, danmakuText, isGuest, isMine, isCloseFriend ->
                                    onEpisodeAction(
                                        EpisodeAction.OpenDanmakuReport(
                                            danmakuId,
                                            danmakuText,
                                            isGuest,
                                            isMine,
                                            isCloseFriend,
                                            accountSession,
                                        ),
                                    )
                                },
                                Modifier.fillMaxSize(),
                            )
                        }
                    } else {
                        {}
                    },
                    prependDetailContentItems = if (danmakuTrackActive) {
                        {
                            // Receives the negation of the collected isPlaying. It therefore
                            // changes on every pause or resume of the player and recomposes this
                            // slot with the new value.
                            EpisodeDanmakuPlayer(
                                danmakuHostState,
                                danmakuList,
                                playerState,
                                !isPlaying,
                            )
                        }
                    } else {
                        {}
                    },
                    showDanmakuReport = reportState.isVisible,
                    providerSheetContent = {
                        HorizontalDanmakuReportPanel(
                            reportState.reason,
                            reportState.detail,
                            reportState.danmakuText,
                            reportState.blockUser,
                            reportState.canBlock,
                            reportState.isSubmitting,
                            { reason ->
                                onEpisodeAction(EpisodeAction.SelectDanmakuReportReason(reason))
                            },
                            { detail ->
                                onEpisodeAction(EpisodeAction.ChangeDanmakuReportDetail(detail))
                            },
                            { value ->
                                onEpisodeAction(EpisodeAction.ChangeDanmakuReportBlockUser(value))
                            },
                            {
                                // A close request is ignored while a report submission is in
                                // progress. Otherwise goBack() is called first and
                                // DismissDanmakuReport is dispatched after it, so the panel is
                                // left before the report state is cleared.
                                if (!reportState.isSubmitting) {
                                    goBack()
                                    onEpisodeAction(EpisodeAction.DismissDanmakuReport)
                                }
                            },
                            { onEpisodeAction(EpisodeAction.SubmitDanmakuReport) },
                        )
                    },
                    onModalLayerVisibilityChange = { playerContentSide = it },
                    isFullscreen = isFullscreen,
                    allowDanmakuPanelInteraction = showChrome,
                    isInPiPMode = isPlayerLocked,
                    onFullscreenChange = onDanmakuToggle,
                    onExitPip = onFullscreenClick,
                    onBackPressed = onBackClick,
                    onCenterOverlayAction = onDanmakuSettingsClick,
                    onClearError = onSelectQuality,
                    onPlaybackSpeedChanged = onPlaybackSpeedChange,
                    centerErrorContent = thumbUrl?.let { url ->
                        val thumb: @Composable BoxScope.() -> Unit = {
                            AsyncImage(
                                url,
                                null,
                                Modifier.size(20.dp),
                                imageLoader = LocalSkinsImageLoader.current,
                                contentScale = ContentScale.Fit,
                            )
                        }
                        // The lambda is returned out of let, so centerErrorContent is this 20dp
                        // thumbnail slot when a URL exists and null otherwise. The slot uses the
                        // skins image loader from LocalSkinsImageLoader.
                        thumb
                    },
                    playbackState = playback,
                )
            }
            // Because this check is the exact opposite of the isActive condition above, outside
            // inspection mode exactly one of PlayerContent and this overlay is composed at a time.
            // The Inactive state carries inactiveMessage, which may be null, two fixed true flags
            // and isLandscape. The play button starts playback through onStartPlayback, and back
            // goes through onBackClick, the same callback PlayerContent uses for onBackPressed.
            if (!isActive) {
                PlayerCenterOverlay(
                    CenterOverlayState.Inactive(inactiveMessage, true, true, isLandscape),
                    Modifier.fillMaxSize(),
                    onPlayClick = onStartPlayback,
                    onBack = onBackClick,
                )
            }
        }
    }
}
