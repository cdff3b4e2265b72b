/*
 * Builds the narrow, normal-mode episode player. Once playback has started it fills a
 * VideoScaffold with a top bar, video, danmaku, gesture layers, a centre overlay and a bottom bar;
 * before that it shows only an inactive overlay. The video's window bounds, measured at layout
 * time, drive the picture-in-picture aspect ratio, which is used both for the auto-enter sync
 * effect and for manual EnterPip requests. The overlay state is derived from the screen-level
 * PlaybackState together with the player's own playback and buffering flows. One fast-skip state,
 * one controller state and one toggle lambda are shared by the gesture host, the overlay and the
 * bottom bar, and all user intents leave through onAction.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.yy.myuko.core.system.LocalContext
import com.yy.myuko.core.system.LocalPlatform
import com.yy.myuko.core.system.features.StreamType
import com.yy.myuko.core.system.features.audioManager
import com.yy.myuko.core.system.features.brightnessManager
import com.yy.myuko.core.ui.foundation.layout.Zero
import com.yy.myuko.core.ui.foundation.theme.OnDarkSurface
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.feature.danmaku.ui.DanmakuGestureHost
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.VideoPlayer
import com.yy.myuko.feature.videoplayer.ui.VideoScaffold
import com.yy.myuko.feature.videoplayer.ui.gesture.LevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.NoOpLevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHost
import com.yy.myuko.feature.videoplayer.ui.gesture.asLevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.mouseFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberGestureIndicatorState
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberPlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberSwipeSeekerState
import com.yy.myuko.feature.videoplayer.ui.pip.PipAspectRatio
import com.yy.myuko.feature.videoplayer.ui.progress.rememberMediaProgressSliderState
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Clear
import com.yy.myuko.shared.presentation.res.icon.Copy
import com.yy.myuko.shared.presentation.res.icon.Warning
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode
import com.yy.myuko.shared.presentation.screen.episode.component.CenterOverlayState
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeDanmakuPlayer
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlay
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import com.yy.myuko.shared.presentation.screen.episode.player.togglePauseByUser
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.allowsAutoEnterPip
import kotlinx.coroutines.flow.flowOf
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.AudioLevelController
import org.openani.mediamp.features.Buffering
import org.openani.mediamp.features.PlaybackSpeed

/**
 * 窄屏正常态的播放器主体。
 *
 * 播放开始后以 `VideoScaffold` 组装顶栏 / 视频 / 弹幕 / 手势 / 居中遮罩 / 底栏；
 * 未开始时只显示未激活态的居中遮罩。
 */
@Composable
fun SharedTransitionScope.NarrowNormalPlayerContent(
    animatedVisibilityScope: AnimatedVisibilityScope,
    playerState: MediampPlayer,
    fastSkipHost: PlayerFastSkipLockState? = null,
    danmakuEnabled: Boolean,
    danmakuHostState: DanmakuHostState,
    danmakuList: List<DanmakuUiModel>,
    isDanmakuMaskOn: Boolean,
    playbackStarted: Boolean,
    isDanmakuTopOn: Boolean,
    isDanmakuBottomOn: Boolean,
    autoEnterPipPreferred: Boolean,
    screenMode: ScreenMode?,
    onAction: (EpisodeAction) -> Unit,
    onPlaybackToggledByUser: () -> Unit,
    onBack: () -> Unit,
    onPortraitFullscreen: () -> Unit,
    onLandscapeFullscreen: () -> Unit,
    onStartPlayback: () -> Unit,
    onMoreClick: () -> Unit,
    onSwitchSource: () -> Unit,
    onFeedbackClick: () -> Unit,
    onSettingsLink: (String, String, Boolean, Boolean, Boolean) -> Unit = { _, _, _, _, _ -> },
    sideSheets: @Composable () -> Unit = {},
    coverUrl: String?,
    playbackState: PlaybackState = PlaybackState.Idle.Empty,
    modifier: Modifier = Modifier,
    canSkipIntro: Boolean = false,
    onToggle: (Boolean) -> Unit = {},
    bottomBarEnabled: Boolean = true,
) {
    // Remembered once for the whole composition and handed to both VideoScaffold and
    // PlayerGestureHost, so the two work on the same controller instance across recompositions.
    val controllerState = remember { PlayerControllerState() }
    val context = LocalContext.current
    val platform = LocalPlatform.current

    // 视频区域在 Window 坐标系中的边界，用于 PiP 的源区域与宽高比
    var videoBoundsInWindow by remember { mutableStateOf(Rect.Zero) }
    // Keyed on the bounds, so the ratio is rebuilt after every layout pass that moves the video.
    // Until the first layout, fromRect receives Rect.Zero.
    val pipVideoRatio by remember(videoBoundsInWindow) {
        derivedStateOf { PipAspectRatio.fromRect(videoBoundsInWindow) }
    }

    // 系统 PiP 自动进入：仅在启用状态或宽高比与上次推送的不同时才推送
    val effectiveAutoEnterEnabled =
        autoEnterPipPreferred && screenMode != null && screenMode.allowsAutoEnterPip
    // This is null whenever auto-enter is not effective, so switching it off is sent as a null
    // ratio rather than a stale one.
    val effectiveAutoEnterAspectRatio = pipVideoRatio.takeIf { effectiveAutoEnterEnabled }
    // Both start as null, and effectiveAutoEnterEnabled is a non-null Boolean, so the first run
    // with a non-null screen mode always passes the inequality check and sends its state once.
    var syncedAutoEnterEnabled by remember { mutableStateOf<Boolean?>(null) }
    var syncedAutoEnterAspectRatio by remember { mutableStateOf<PipAspectRatio?>(null) }
    // Restarts when the preference, the mode or the effective ratio changes. The enabled flag is
    // derived from the first two, so it is covered by these keys.
    LaunchedEffect(autoEnterPipPreferred, screenMode, effectiveAutoEnterAspectRatio) {
        // Without a screen mode nothing is sent and the synced values are left unchanged, so the
        // comparison runs again once a mode arrives.
        val mode = screenMode ?: return@LaunchedEffect
        if (syncedAutoEnterEnabled != effectiveAutoEnterEnabled ||
            syncedAutoEnterAspectRatio != effectiveAutoEnterAspectRatio
        ) {
            // Sends the raw preference, not the effective flag. For example, preferred = true in a
            // mode that disallows auto-enter gives SetAutoEnterPip(true, null, mode). The synced
            // copies are then updated so that an identical later run sends nothing.
            onAction(EpisodeAction.SetAutoEnterPip(autoEnterPipPreferred, effectiveAutoEnterAspectRatio, mode))
            syncedAutoEnterEnabled = effectiveAutoEnterEnabled
            syncedAutoEnterAspectRatio = effectiveAutoEnterAspectRatio
        }
    }

    // Only context is read, but platform and playerState are keys too, so any of the three
    // changing rebuilds the controller. It exposes the MUSIC stream of the system audio manager as
    // a LevelController for the gesture host.
    val volumeLevelController: LevelController = remember(platform, context, playerState) {
        context.audioManager.asLevelController(StreamType.MUSIC)
    }
    // 无亮度管理时退回 NoOpLevelController
    val brightnessLevelController = remember(context) {
        context.brightnessManager?.asLevelController() ?: NoOpLevelController
    }
    val gestureScope = rememberCoroutineScope()
    val indicatorState = rememberGestureIndicatorState()
    // Looked up once per player instance. It is null when the player does not provide
    // PlaybackSpeed.
    val playbackSpeedFeature = remember(playerState) { playerState.features[PlaybackSpeed] }
    // Stays null unless a lock host was supplied and the speed feature exists. When present, it
    // uses a 2.0f speed and reports each speed change upward as SetPlaybackSpeed.
    val fastSkipState = fastSkipHost?.let { lockState ->
        playbackSpeedFeature?.let { feature ->
            rememberPlayerFastSkipState(feature, indicatorState, gestureScope, lockState, 2.0f) {
                onAction(EpisodeAction.SetPlaybackSpeed(it))
            }
        }
    }

    // 进度条：拖动时取消快进长按，松手提交一次 Seek，完成后 settle
    val progressState = rememberMediaProgressSliderState(
        player = playerState,
        cancelFastSkip = { fastSkipState?.cancelLongPress() },
        onSeekCommit = { commit ->
            onAction(EpisodeAction.SeekTo(commit.positionMillis) { commit.settle() })
        },
    )
    // Collected with the lifecycle, so updates stop while the owner is below STARTED.
    val playerPlaybackState by playerState.playbackState.collectAsStateWithLifecycle()
    val isPlaying = playerPlaybackState.isPlaying
    // Fully qualified because the screen-level PlaybackState imported by this file has the same
    // simple name.
    val isPlayerError = playerPlaybackState == org.openani.mediamp.PlaybackState.ERROR
    val bufferingFeature = remember(playerState) { playerState.features[Buffering] }
    // A player without the Buffering feature gets a constant false flow, so the overlay never
    // shows buffering for it. The initial value is false until the first emission.
    val isBuffering by (bufferingFeature?.isBuffering ?: flowOf(false))
        .collectAsStateWithLifecycle(false)

    // Notifies the caller before toggling the player itself. This one lambda is reused by the
    // gesture host, the centre overlay and the bottom bar.
    val togglePause = {
        onPlaybackToggledByUser()
        playerState.togglePauseByUser(onAction)
    }

    // 共享构建：居中遮罩状态（平台无关）。
    val overlayState = when {
        // Branches are tested top to bottom, and the order matters. VipRequired, Playback and
        // Unavailable are Error subtypes, so they must come before the generic Error branch.
        // Screen-level errors also take priority over the player's own ERROR, which maps to
        // PlaybackError with an empty message.
        playbackState is PlaybackState.AccessPending ||
            playbackState is PlaybackState.AdPending -> CenterOverlayState.AdLoading
        playbackState is PlaybackState.Error.VipRequired -> CenterOverlayState.VipRequired
        playbackState is PlaybackState.Error.Playback -> CenterOverlayState.PlaybackError(playbackState.message, canSkipIntro)
        playbackState is PlaybackState.Error.Unavailable -> CenterOverlayState.Unavailable(playbackState.message)
        playbackState is PlaybackState.Error -> CenterOverlayState.SourceError(playbackState.message, canSkipIntro)
        isPlayerError -> CenterOverlayState.PlaybackError("", canSkipIntro)
        // Preparing shows Loading only after playback has started; otherwise it falls through to
        // the buffering, paused or playing checks.
        playbackStarted && playbackState is PlaybackState.Preparing -> CenterOverlayState.Loading(playbackState.stuckLevel)
        isBuffering -> CenterOverlayState.Buffering
        !isPlaying -> CenterOverlayState.Paused
        else -> CenterOverlayState.Playing
    }

    // The "PlayerContent" key links this box to a shared element with the same key for the shared
    // transition. The black background sits behind the video.
    Box(
        modifier
            .background(Color.Black)
            .sharedElement(rememberSharedContentState("PlayerContent"), animatedVisibilityScope),
    ) {
        // Only the started branch creates the video surface, gestures and measured bounds; the
        // other branch shows just the inactive overlay.
        if (playbackStarted) {
            OnDarkSurface {
                VideoScaffold(
                    false,
                    Modifier.fillMaxSize(),
                    WindowInsets.Zero,
                    false,
                    controllerState,
                    topBar = {
                        NarrowNormalTopBar(
                            onBack,
                            {
                                // Uses the most recently measured bounds and the derived ratio,
                                // plus whether danmaku is on. Before any layout, these are
                                // Rect.Zero and its ratio.
                                onAction(
                                    EpisodeAction.EnterPip(danmakuEnabled, videoBoundsInWindow, pipVideoRatio),
                                )
                            },
                            { onAction(EpisodeAction.Cast) },
                            onMoreClick,
                        )
                    },
                    video = {
                        if (!LocalInspectionMode.current) {
                            // Not composed in inspection mode, so there the bounds stay at
                            // Rect.Zero. Each global positioning writes new bounds, which
                            // refreshes pipVideoRatio and can restart the auto-enter effect.
                            VideoPlayer(
                                playerState,
                                Modifier.fillMaxSize().onGloballyPositioned { coordinates ->
                                    videoBoundsInWindow = coordinates.boundsInWindow()
                                },
                            )
                        }
                    },
                    danmaku = {
                        if (danmakuEnabled) {
                            // Passes !isPlaying, so the danmaku layer receives the player's
                            // non-playing state as it changes.
                            EpisodeDanmakuPlayer(danmakuHostState, danmakuList, playerState, !isPlaying)
                        }
                    },
                    gestureHost = {
                        val seekerState = rememberSwipeSeekerState(constraints.maxWidth) {
                            // The seeker is sized from the host's maximum width, and its value is
                            // multiplied by 1000 before skipping. For example, a value of 5
                            // becomes skip(5000).
                            playerState.skip(it * 1000L)
                        }
                        val audioLevelController = playerState.features[AudioLevelController] as? LevelController
                        PlayerGestureHost(
                            controllerState,
                            seekerState,
                            progressState,
                            indicatorState,
                            true,
                            volumeLevelController,
                            brightnessLevelController,
                            null,
                            fastSkipState = fastSkipState,
                            audioLevelController = audioLevelController,
                            family = platform.mouseFamily,
                            onTogglePauseResume = togglePause,
                            onToggleFullscreen = onLandscapeFullscreen,
                            onExitFullscreen = {},
                        ) {
                            // The danmaku gesture layer is nested inside the player gesture host's
                            // content and exists only while danmaku is enabled.
                            if (danmakuEnabled) {
                                val clipboardManager = LocalClipboardManager.current
                                DanmakuGestureHost(
                                    danmakuHostState,
                                    isDanmakuMaskOn,
                                    AppIcons.Copy,
                                    AppIcons.Clear,
                                    AppIcons.Warning,
                                    { text ->
                                        clipboardManager.setText(AnnotatedString(text))
                                        // The toast is shown right after setText, with no check of
                                        // the clipboard result.
                                        Toaster.show("复制成功")
                                    },
                                    { danmakuId -> onAction(EpisodeAction.DeleteDanmaku(danmakuId)) },
                                    onSettingsLink,
                                    Modifier.fillMaxSize(),
                                )
                            }
                        }
                    },
                    floatingMessage = {
                        PlayerCenterOverlay(
                            overlayState,
                            Modifier.fillMaxSize(),
                            onStartPlayback,
                            onSwitchSource,
                            onFeedbackClick,
                            { if (playbackStarted) togglePause() else onStartPlayback() },
                            onOpenVipExchange = { onAction(EpisodeAction.OpenVipExchange) },
                            onPreviousEpisode = { onAction(EpisodeAction.PreviousEpisode) },
                        )
                    },
                    bottomBar = {
                        NarrowNormalBottomBar(
                            playerState,
                            fastSkipState,
                            { commit ->
                                onAction(EpisodeAction.SeekTo(commit.positionMillis) { commit.settle() })
                            },
                            togglePause,
                            onPortraitFullscreen,
                            onLandscapeFullscreen,
                            enabled = bottomBarEnabled,
                        )
                    },
                    rhsSheet = sideSheets,
                )
            }
        } else {
            // Before playback starts, only the cover-based inactive overlay is shown, and tapping
            // play calls onStartPlayback. videoBoundsInWindow keeps whatever value it last held.
            PlayerCenterOverlay(
                state = CenterOverlayState.Inactive(coverUrl, true, true, isDanmakuTopOn),
                modifier = Modifier.fillMaxSize(),
                onPlayClick = onStartPlayback,
                onBack = onBack,
            )
        }
    }
}
