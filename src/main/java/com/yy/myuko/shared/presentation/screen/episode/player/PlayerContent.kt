/*
 * Builds the episode screen's player UI. The main PlayerContent wires an EpisodeViewModel, a
 * MediampPlayer and one side-sheet controller into VideoScaffold slots for the top bar, video
 * surface, gestures, center overlay, bottom bar, detached slider and side sheets, and draws a
 * danmaku input bar above the scaffold. User input leaves as EpisodeAction values sent by invoking
 * the view model. EpisodeState and the player's flows (playback state, buffering, download speed,
 * media properties) come back to pick overlays, labels and sheet contents. Shared remembered
 * state, namely the surface bounds, the vertical drag offset and the blocked-words backdrop flag,
 * lives in PlayerContent and is handed with its setters to the private section composables. Two
 * further PlayerContent overloads build a column layout and a danmaku-settings-only scaffold, and
 * the private sheet-content functions each render one side-sheet page.
 */
package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.draw.alpha
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.platform.Platform
import com.yy.myuko.core.system.LocalContext
import com.yy.myuko.core.system.LocalPlatform
import com.yy.myuko.core.system.features.StreamType
import com.yy.myuko.core.system.features.audioManager
import com.yy.myuko.core.system.features.brightnessManager
import com.yy.myuko.core.system.util.MonoTasker
import com.yy.myuko.core.ui.foundation.effect.blurEffect
import com.yy.myuko.core.ui.foundation.effect.cursorVisibility
import com.yy.myuko.core.ui.foundation.layout.Zero
import com.yy.myuko.core.ui.foundation.theme.OnDarkSurface
import com.yy.myuko.core.ui.foundation.util.toHexString
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.feature.videoplayer.SettingsPage
import com.yy.myuko.feature.videoplayer.SideSheets
import com.yy.myuko.feature.videoplayer.VideoPreviewSheet
import com.yy.myuko.feature.videoplayer.VideoPreviewSheetDefaults
import com.yy.myuko.feature.videoplayer.data.DownloadSpeed
import com.yy.myuko.feature.videoplayer.data.MediaCacheProgressInfo
import com.yy.myuko.feature.videoplayer.ui.NoOpPlaybackSpeedController
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.VideoPlayer
import com.yy.myuko.feature.videoplayer.ui.VideoScaffold
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState
import com.yy.myuko.feature.videoplayer.ui.gesture.LevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.LockedScreenGestureHost
import com.yy.myuko.feature.videoplayer.ui.gesture.NoOpLevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHost
import com.yy.myuko.feature.videoplayer.ui.gesture.asLevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.mouseFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberGestureIndicatorState
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberPlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberSwipeSeekerState
import com.yy.myuko.feature.videoplayer.ui.pip.PipAspectRatio
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSlider
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState
import com.yy.myuko.feature.videoplayer.ui.progress.ProgressSeekCommit
import com.yy.myuko.feature.videoplayer.ui.progress.rememberMediaProgressSliderState
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsController
import com.yy.myuko.feature.videoplayer.ui.sheet.hasPageAsState
import com.yy.myuko.feature.videoplayer.ui.sheet.rememberVideoSideSheetsController
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.playLocked
import com.yy.myuko.shared.presentation.res.icon.playUnlocked
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ReportEpisodeModalLayerVisibility
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode
import com.yy.myuko.shared.presentation.screen.episode.canSwitchSource
import com.yy.myuko.shared.presentation.screen.episode.component.CenterOverlayState
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBar
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlay
import com.yy.myuko.shared.presentation.screen.episode.component.rememberDanmakuInteractionAvailable
import com.yy.myuko.shared.presentation.screen.episode.component.toDanmakuType
import com.yy.myuko.shared.presentation.screen.episode.currentCatalog
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanel
import com.yy.myuko.shared.presentation.screen.episode.selection
import com.yy.myuko.shared.presentation.screen.episode.showNextEpisode
import com.yy.myuko.shared.presentation.screen.episode.showPlaySource
import com.yy.myuko.shared.presentation.screen.episode.showResolution
import com.yy.myuko.shared.presentation.screen.episode.showSelectEpisode
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.allowsAutoEnterPip
import com.yy.myuko.shared.presentation.screen.episode.videoDetailData
import com.yy.myuko.shared.presentation.screen.episode.widget.buildPlaySourcePanelItems
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.flowOf
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.compose.MediampPlayerSurface
import org.openani.mediamp.compose.rememberMediampPlayer
import org.openani.mediamp.features.AudioLevelController
import org.openani.mediamp.features.Buffering
import org.openani.mediamp.features.PlaybackSpeed
import org.openani.mediamp.features.VideoAspectRatio
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import com.yy.myuko.shared.presentation.screen.episode.activePlayerCode
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem
import com.yy.myuko.shared.presentation.screen.episode.model.SpeedUiModel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.AspectRatioPanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.LinePanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.ResolutionPanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SelectEpisodePanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SpeedPanel
import kotlinx.coroutines.flow.MutableStateFlow
import org.openani.mediamp.features.AspectRatioMode

/**
 * This is the settings page shared by SideSheetsSection; its back action calls the sheet scope's
 * goBack.
 */
internal val settingsSheetContent: @Composable VideoSideSheetScope.() -> Unit = {
    VideoPreviewSheetDefaults.SettingsPage { goBack() }
}

internal val emptyContentOne: @Composable () -> Unit = {
}

internal val emptyContentTwo: @Composable () -> Unit = {
}

internal val videoScaffoldEmptyContent: @Composable RowScope.() -> Unit = {
}

internal val lockedIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playLocked,
        contentDescription = "锁定",
        tint = androidx.compose.ui.graphics.Color.Unspecified,
    )
}

internal val emptySideSheetContent: @Composable (VideoSideSheetScope) -> Unit = { _ ->
}

/**
 * This blur radius applies to the video surface and the detail area while the danmaku
 * blocked-words list is open.
 */
private val FullscreenBlockedWordsBackdropBlurRadius = 5.dp

/**
 * With its defaults, this composable needs only the danmaku input controller, the fast-skip lock
 * state and a back handler. The playbackState parameter is the app-level state; it selects the
 * center overlay and the resolution options. The player's own state covers buffering, errors and
 * pause.
 */
@Composable
fun PlayerContent(
    player: MediampPlayer = rememberMediampPlayer(),
    danmakuInputPlaybackController: DanmakuInputPlaybackController,
    fastSkipLockState: PlayerFastSkipLockState,
    playerControllerState: PlayerControllerState = remember { PlayerControllerState() },
    modifier: Modifier = Modifier,
    gestureFamily: GestureFamily = LocalPlatform.current.mouseFamily,
    speedBeforeFastSkip: Float = 2f,
    detailHeader: @Composable () -> Unit = {},
    prependDetailContentItems: @Composable () -> Unit = {},
    showDanmakuReport: Boolean = false,
    providerSheetContent: @Composable VideoSideSheetScope.() -> Unit = {},
    onModalLayerVisibilityChange: (Boolean) -> Unit = {},
    isFullscreen: Boolean = false,
    allowDanmakuPanelInteraction: Boolean = true,
    isInPiPMode: Boolean = false,
    onFullscreenChange: (Boolean) -> Unit = {},
    onExitPip: () -> Unit = {},
    onBackPressed: () -> Unit,
    onCenterOverlayAction: () -> Unit = {},
    onClearError: (VideoQualityUi) -> Unit = {},
    onPlaybackSpeedChanged: ((Float) -> Unit)? = null,
    centerErrorContent: (@Composable BoxScope.() -> Unit)? = null,
    playbackState: PlaybackState = PlaybackState.Idle(null),
) {
    // The view model is scoped to the current ViewModelStoreOwner, so other
    // viewModel<EpisodeViewModel> calls under the same owner share it. The factory lambda runs
    // only when no instance exists yet.
    val vm = viewModel<EpisodeViewModel> { EpisodeViewModel() }
    val state by vm.stateCollectAsStateWithLifecycle()
    val isDanmakuInteractionAvailable = rememberDanmakuInteractionAvailable(
        state,
        player,
        onPlaybackStarted = { vm(EpisodeAction.InternalMarkDanmakuPlaybackStarted(it)) },
    )
    val isInspectionMode = LocalInspectionMode.current
    // One controller drives every side sheet. hasSheetPage feeds both the cursor rule and the
    // modal-layer report below.
    val sheetsController = rememberVideoSideSheetsController<VideoPreviewSheet>()
    val hasSheetPage by sheetsController.hasPageAsState()
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()
    // The cursor hides only when the pointer hovers the player while the bottom bar is hidden and
    // no sheet is open. For example, bar hidden, hovering and no sheet gives false; closing the
    // hover gives true. The remember is keyed on the controller state, so a new instance rebuilds
    // the derived state.
    val shouldShowCursor by remember(playerControllerState) {
        derivedStateOf {
            playerControllerState.visibility.bottomBar || !isHovered || hasSheetPage
        }
    }
    val screenScope = rememberCoroutineScope()
    val latestOnPlaybackSpeedChanged by rememberUpdatedState(onPlaybackSpeedChanged)
    // This state is built once per scope and player. The speed-change callback reads
    // latestOnPlaybackSpeedChanged at call time, so a new lambda from the caller takes effect
    // without rebuilding the state. When the player has no PlaybackSpeed feature, the no-op
    // controller keeps the same state type.
    val playbackSpeedState = remember(screenScope, player) {
        val playbackSpeedFeature = player.features[PlaybackSpeed]
        if (playbackSpeedFeature != null) {
            PlaybackSpeedControllerState(
                playbackSpeedFeature,
                {},
                screenScope,
                { latestOnPlaybackSpeedChanged?.invoke(it) },
            )
        } else {
            PlaybackSpeedControllerState(
                NoOpPlaybackSpeedController,
                {},
                screenScope,
                { latestOnPlaybackSpeedChanged?.invoke(it) },
            )
        }
    }
    val gestureIndicatorState = rememberGestureIndicatorState()
    // Null when the player has no PlaybackSpeed feature. Dragging the slider then has no fast skip
    // to cancel.
    val fastSkipState = player.features[PlaybackSpeed]?.let { playbackSpeedFeature ->
        rememberPlayerFastSkipState(
            playbackSpeedFeature,
            gestureIndicatorState,
            screenScope,
            fastSkipLockState,
            speedBeforeFastSkip,
            latestOnPlaybackSpeedChanged,
        )
    }
    // Seeks are not applied here. Each commit goes to the view model as SeekTo, and the commit's
    // settle runs through that action's callback. Starting a slider drag cancels any long-press
    // fast skip.
    val progressSliderState = rememberMediaProgressSliderState(
        player = player,
        cancelFastSkip = { fastSkipState?.cancelLongPress() },
        onSeekCommit = { commit ->
            vm(EpisodeAction.SeekTo(commit.positionMillis) { commit.settle() })
        },
    )
    val currentContext = LocalContext.current
    val platform = LocalPlatform.current
    // This derivedStateOf reads no snapshot state, so the controller is rebuilt only when one of
    // the remember keys changes.
    val volumeController by remember(platform, currentContext, player) {
        derivedStateOf { currentContext.audioManager.asLevelController(StreamType.MUSIC) }
    }
    // Entering PiP hides the controls; leaving PiP does not show them again.
    LaunchedEffect(isInPiPMode) {
        if (isInPiPMode) {
            playerControllerState.toggleFullVisible(false)
        }
    }
    // The value is updated from the video surface's onGloballyPositioned and stays Rect.Zero until
    // the first layout.
    var videoSurfaceBounds by remember { mutableStateOf(Rect.Zero) }
    // The window bounds are rounded to whole pixels; for example, 1919.6 by 1080.2 becomes
    // PipAspectRatio(1920, 1080).
    val surfaceAspectRatio by remember(videoSurfaceBounds) {
        derivedStateOf {
            PipAspectRatio(videoSurfaceBounds.width.roundToInt(), videoSurfaceBounds.height.roundToInt())
        }
    }
    // The ratio is null whenever the screen mode does not allow auto-enter, and the top bar and
    // gesture layer then send EnterPip with a null ratio.
    val pipAspectRatio by remember(state.screenMode, surfaceAspectRatio) {
        derivedStateOf {
            surfaceAspectRatio.takeIf { state.screenMode.allowsAutoEnterPip }
        }
    }
    // This is the player's vertical drag offset in pixels. PlayerGestureLayer keeps it within plus
    // or minus the drag limit and resets it to 0 when the drag stops.
    var pipAutoEnterOffsetProgress by remember { mutableFloatStateOf(0f) }
    // Auto-enter is in effect only when the user prefers it and the screen mode allows it; the
    // ratio is dropped otherwise.
    val effectiveAutoEnterEnabled = state.pip.autoEnterPreferred && state.screenMode.allowsAutoEnterPip
    val effectiveAutoEnterAspectRatio = if (effectiveAutoEnterEnabled) pipAspectRatio else null
    // These hold the last configuration sent. Both start null, so the first effect run always
    // dispatches.
    var syncedAutoEnterEnabled by remember { mutableStateOf<Boolean?>(null) }
    var syncedAutoEnterAspectRatio by remember { mutableStateOf<PipAspectRatio?>(null) }
    LaunchedEffect(effectiveAutoEnterEnabled, effectiveAutoEnterAspectRatio) {
        // Only dispatch when the effective auto-enter configuration differs from the last one sent.
        if (
            syncedAutoEnterEnabled != effectiveAutoEnterEnabled ||
            syncedAutoEnterAspectRatio != effectiveAutoEnterAspectRatio
        ) {
            // The action carries the raw preference, not the effective flag, together with the
            // effective ratio, which is null while auto-enter is off.
            vm(
                EpisodeAction.SetAutoEnterPip(
                    state.pip.autoEnterPreferred,
                    effectiveAutoEnterAspectRatio,
                    state.screenMode,
                )
            )
            syncedAutoEnterEnabled = effectiveAutoEnterEnabled
            syncedAutoEnterAspectRatio = effectiveAutoEnterAspectRatio
        }
    }
    // The drag offset is converted from pixels to dp. It is both the spring target below and the
    // value that PlayerGestureLayer compares with its threshold.
    val pipOffsetWithDensity = with(LocalDensity.current) {
        pipAutoEnterOffsetProgress.toDp()
    }
    // The whole scaffold is offset by this animated value, so resetting the drag to 0 springs the
    // player back into place.
    val animatedPipOffset by animateDpAsState(
        targetValue = pipOffsetWithDensity,
        animationSpec = spring(
            dampingRatio = 0.75f,
            stiffness = 200f,
        ),
    )
    // The drag limit is 50dp in pixels, for example 100px at density 2.
    val pipOffsetProgressPx = with(LocalDensity.current) {
        50.dp.toPx()
    }
    // This value is passed to PlayerGestureLayer as the PiP and fullscreen drag threshold. At
    // density 2, a drag held at 60px is 30dp and enters PiP on release, and -60px toggles
    // fullscreen.
    val gestureFeedbackInsets = 20.dp
    // Falls back to a no-op controller when brightness cannot be controlled.
    val brightnessController by remember(currentContext) {
        derivedStateOf<LevelController> {
            currentContext.brightnessManager?.asLevelController() ?: NoOpLevelController
        }
    }
    // This is the player-level mediamp state, distinct from the playbackState parameter. It is
    // used only in the fallback branch of the overlay choice.
    val playerPlaybackState by player.playbackState.collectAsState()
    val isPlaybackReady = playerPlaybackState.isPlaying
    val shouldShowFatalError = playerPlaybackState == org.openani.mediamp.PlaybackState.ERROR
    // Features are looked up once per player. A missing Buffering feature reads as never
    // buffering, and a missing DownloadSpeed feature reads as -1.
    val bufferingFeature = remember(player) { player.features[Buffering] }
    val isPlaybackBuffering by (
        bufferingFeature?.isBuffering ?: flowOf(false)
        ).collectAsState(initial = false)
    val downloadSpeedFeature = remember(player) { player.features[DownloadSpeed] }
    val downloadSpeedBps by (downloadSpeedFeature?.speedBps ?: flowOf(-1L))
        .collectAsState(initial = -1L)
    // Screen-level states are checked first, with error subtypes listed before the generic Error
    // so that each keeps its own overlay. Otherwise player signals decide, in this order: player
    // ERROR, Preparing, buffering, not playing, then Playing. For example, Idle while the player
    // buffers gives Buffering, and Preparing while the player is in ERROR gives PlaybackError.
    val overlayState = when (val currentPlaybackState = playbackState) {
        is PlaybackState.AccessPending,
        is PlaybackState.AdPending,
            -> {
            CenterOverlayState.AdLoading
        }

        is PlaybackState.Error.Unavailable -> {
            CenterOverlayState.Unavailable(currentPlaybackState.message)
        }

        is PlaybackState.Error.VipRequired -> {
            CenterOverlayState.VipRequired
        }

        is PlaybackState.Error.Playback -> {
            CenterOverlayState.PlaybackError(
                message = currentPlaybackState.message,
                showSwitchSource = state.canSwitchSource,
            )
        }

        is PlaybackState.Error -> {
            CenterOverlayState.SourceError(
                message = currentPlaybackState.message,
                showSwitchSource = state.canSwitchSource,
            )
        }

        else -> {
            when {
                shouldShowFatalError -> {
                    CenterOverlayState.PlaybackError(
                        showSwitchSource = state.canSwitchSource,
                    )
                }

                currentPlaybackState is PlaybackState.Preparing -> {
                    CenterOverlayState.Loading(currentPlaybackState.stuckLevel)
                }

                isPlaybackBuffering -> {
                    CenterOverlayState.Buffering
                }

                !isPlaybackReady -> {
                    CenterOverlayState.Paused
                }

                else -> {
                    CenterOverlayState.Playing
                }
            }
        }
    }
    // The feature is null when the player lacks it, and the aspect-ratio sheet then shows a fixed
    // FIT mode.
    val videoAspectRatio = player.features[VideoAspectRatio]
    // Labels and available codes are recomputed only when videoDetailData changes, and both fall
    // back to empty when it is null.
    val contentLabels = remember(state.videoDetailData) {
        state.videoDetailData?.playerCodeToName ?: emptyMap()
    }
    val availableCodes = remember(state.videoDetailData) {
        state.videoDetailData?.availablePlayerCodes ?: emptyList()
    }
    val playSourcePanelItems = remember(
        state.currentCatalog,
        availableCodes,
        contentLabels,
    ) {
        buildPlaySourcePanelItems(
            state.currentCatalog,
            availableCodes,
            contentLabels,
        )
    }

    // The danmaku sheet's blocked-words callback sets this flag. While it is true, the video
    // surface and the detail area are blurred.
    var isBlockedWordsBackdropVisible by remember { mutableStateOf(false) }
    val updateBarBackgroundBlurDrawModifier = if (isBlockedWordsBackdropVisible) {
        Modifier.blurEffect(FullscreenBlockedWordsBackdropBlurRadius)
    } else {
        Modifier
    }
    // The gesture layer, the center overlay and the bottom bar all use this handler. Every pause
    // or resume therefore notifies the danmaku input controller before the player toggles, and the
    // toggle reports its action to the view model.
    val onTogglePause: () -> Unit = {
        danmakuInputPlaybackController.onPlaybackToggledByUser()
        player.togglePauseByUser { vm(it) }
    }
    // This reports true while a side-sheet page is open or the danmaku input is visible.
    ReportEpisodeModalLayerVisibility(
        isPlayerContentModalLayerVisible(
            hasSheetPage,
            danmakuInputPlaybackController.isInputVisible,
        ),
        onModalLayerVisibilityChange,
    )
    // The effect also runs on first composition, so a false value at start closes any open side
    // sheet.
    LaunchedEffect(showDanmakuReport) {
        if (showDanmakuReport) {
            sheetsController.navigateTo(VideoPreviewSheet.DanmakuReport)
        } else {
            sheetsController.closeSideSheet()
        }
    }
    // For example, title "A" and episode "EP1" give "A EP1". Without detail data only the episode
    // name remains, and with neither the result is empty.
    val episodeTitle = (state.videoDetailData?.title?.plus(" ") ?: "") + (state.selection?.episodeName ?: "")

    Box(modifier) {
        VideoScaffold(
            expanded = allowDanmakuPanelInteraction,
            modifier = Modifier
                .hoverable(interactionSource)
                .cursorVisibility(shouldShowCursor)
                .fillMaxSize()
                .offset(y = animatedPipOffset),
            contentWindowInsets = WindowInsets.Zero,
            controllerState = playerControllerState,
            topBar = {
                PlayerTopBarSection(
                    episodeTitle,
                    onBackPressed,
                    vm,
                    state,
                    pipAspectRatio,
                    sheetsController,
                    videoSurfaceBounds,
                )
            },
            video = {
                if (!isInspectionMode) {
                    // The surface is skipped in inspection mode. The bounds it reports feed both
                    // the PiP ratio derivation and the EnterPip actions from the top bar and
                    // gestures.
                    MediampPlayerSurface(
                        player,
                        updateBarBackgroundBlurDrawModifier
                            .fillMaxSize()
                            .onGloballyPositioned { videoSurfaceBounds = it.boundsInWindow() },
                    )
                }
            },
            detail = {
                Box(updateBarBackgroundBlurDrawModifier) {
                    prependDetailContentItems()
                }
            },
            gestureHost = {
                PlayerGestureLayer(
                    player,
                    playerControllerState,
                    fastSkipState,
                    gestureIndicatorState,
                    progressSliderState,
                    playbackSpeedState,
                    onTogglePause,
                    onFullscreenChange,
                    isFullscreen,
                    isDanmakuInteractionAvailable,
                    sheetsController,
                    pipOffsetProgressPx,
                    pipOffsetWithDensity,
                    vm,
                    state,
                    pipAspectRatio,
                    detailHeader,
                    brightnessController,
                    volumeController,
                    pipAutoEnterOffsetProgress,
                    { pipAutoEnterOffsetProgress = it },
                    gestureFeedbackInsets,
                    videoSurfaceBounds,
                )
            },
            floatingMessage = {
                PlayerCenterOverlayLayer(
                    overlayState,
                    vm,
                    sheetsController,
                    onCenterOverlayAction,
                    onTogglePause,
                    downloadSpeedBps,
                )
            },
            rhsButtons = {
                PlayerColumnContent(isFullscreen)
            },
            gestureLock = {
                PlayerTopGestureLockOverlay(playerControllerState)
            },
            bottomBar = {
                PlayerBottomBarSection(
                    playbackState,
                    player,
                    playerControllerState,
                    isFullscreen,
                    gestureFamily,
                    progressSliderState,
                    playbackSpeedState,
                    onFullscreenChange,
                    onExitPip,
                    allowDanmakuPanelInteraction,
                    isDanmakuInteractionAvailable,
                    sheetsController,
                    onTogglePause,
                    centerErrorContent,
                    vm,
                    danmakuInputPlaybackController,
                    volumeController,
                    state,
                )
            },
            detachedProgressSlider = {
                ProgressSliderSection(progressSliderState, centerErrorContent)
            },
            floatingBottomEnd = {},
            rhsSheet = {
                SideSheetsSection(
                    playerControllerState,
                    sheetsController,
                    providerSheetContent,
                    videoAspectRatio,
                    vm,
                    state,
                    playSourcePanelItems,
                    playbackSpeedState,
                    latestOnPlaybackSpeedChanged,
                    fastSkipLockState,
                    playbackState,
                    onClearError,
                    player,
                    { isBlockedWordsBackdropVisible = it },
                )
            },
        )
        // This full-size scrim has no ripple, and a tap anywhere outside the input bar closes the
        // danmaku input. It is drawn after the scaffold so it covers it, and before the bar so the
        // bar stays on top.
        if (danmakuInputPlaybackController.isInputVisible) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = remember(danmakuInputPlaybackController) {
                            // The handler is remembered per controller so the click callback keeps
                            // the same reference across recompositions.
                            danmakuInputPlaybackController::close
                        },
                    ),
            )
        }
        AnimatedVisibility(
            visible = danmakuInputPlaybackController.isInputVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = slideOutVertically { it } + fadeOut(),
        ) {
            // Sending closes the input first. It then dispatches SendDanmaku with the position
            // mapped to a danmaku type and the color as a hex string.
            DanmakuInputBar(
                { content, config ->
                    danmakuInputPlaybackController.close()
                    vm(EpisodeAction.SendDanmaku(content, config.position.toDanmakuType(), config.color.toHexString()))
                },
                DanmakuSendConfig(color = state.danmaku.sendColor),
                { config -> updateDanmakuSendColor(vm, config) },
            )
        }
    }
}

/**
 * This is a column layout: a VideoScaffold with top bar and video, followed by a danmaku input bar
 * that animates in while the input is open. State and flags arrive as State objects read through
 * delegates, so reads inside derived states are tracked.
 */
@Composable
internal fun PlayerContent(
    model: EpisodeViewModel,
    state: State<EpisodeState>,
    player: MediampPlayer,
    platform: Platform,
    title: String,
    onBack: () -> Unit,
    isPreview: Boolean,
    controllerState: PlayerControllerState,
    sideSheetsController: VideoSideSheetsController<VideoPreviewSheet>,
    danmakuPlaybackController: DanmakuInputPlaybackController,
    fastSkipState: PlayerFastSkipState?,
    immersiveState: State<Boolean>,
    seekingState: State<Boolean>,
    modifier: Modifier = Modifier,
    onFullscreenChange: (Boolean) -> Unit = {},
    onPipModeChange: (Boolean) -> Unit = {},
    onPlay: () -> Unit = {},
    onPause: () -> Unit = {},
    onQualitySelected: (VideoQualityUi) -> Unit = {},
) {
    val context = LocalContext.current
    val episodeState by state
    val isSeeking by seekingState
    val isImmersive by immersiveState

    // The progress bar stays shown outside immersive mode, while the bottom bar or the
    // detached slider is visible, and while seeking.
    val isProgressVisible by remember(controllerState) {
        derivedStateOf {
            !isImmersive ||
                controllerState.visibility.bottomBar ||
                controllerState.visibility.detachedSlider ||
                isSeeking
        }
    }

    val onLongPressCancel: (Long) -> Unit = { fastSkipState?.cancelLongPress() }

    val onSeekCommit: (ProgressSeekCommit) -> Unit = { commit ->
        model(EpisodeAction.SeekTo(commit.positionMillis) { commit.settle() })
    }

    val volumeController by remember(platform, context, player) {
        derivedStateOf { context.audioManager.asLevelController(StreamType.MUSIC) }
    }

    var windowBounds by remember { mutableStateOf(Rect.Zero) }
    // The value is recomputed whenever windowBounds changes, because the derived state reads it.
    val boundsPipAspectRatio by remember { derivedStateOf { PipAspectRatio.fromRect(windowBounds) } }
    // WideFull always uses the default ratio; other modes use the measured player bounds. The
    // result is sent with EnterPip from the top bar.
    val pipAspectRatio by remember {
        derivedStateOf {
            if (episodeState.screenMode == ScreenMode.WideFull) {
                PipAspectRatio.Default
            } else {
                boundsPipAspectRatio
            }
        }
    }
    var currentPipAspectRatio by remember { mutableStateOf<PipAspectRatio?>(null) }

    // Falls back to a no-op controller when brightness cannot be controlled.
    val brightnessController by remember(context) {
        derivedStateOf<LevelController> {
            context.brightnessManager?.asLevelController() ?: NoOpLevelController
        }
    }

    val onTogglePause: () -> Unit = {
        danmakuPlaybackController.onPlaybackToggledByUser()
        player.togglePauseByUser { model(it) }
    }

    Column {
        VideoScaffold(
            expanded = isImmersive,
            controllerState = controllerState,
            topBar = {
                PlayerTopBar(
                    title,
                    episodeState.isPipSupported,
                    episodeState.screenMode == ScreenMode.WideFull,
                    onBack,
                    { model(EpisodeAction.EnterPip(episodeState.isDanmakuOn, windowBounds, pipAspectRatio)) },
                    { sideSheetsController.navigateTo(VideoPreviewSheet.AspectRatio) },
                    { model(EpisodeAction.Cast) },
                    { model(EpisodeAction.Share) },
                )
            },
            video = {
                if (isPreview) {
                    Box(Modifier.fillMaxSize()) {
                        Text("Preview Mode", Modifier.align(Alignment.Center))
                    }
                } else {
                    // The caller's modifier is chained onto the player after the bounds tracking,
                    // not onto the column.
                    VideoPlayer(
                        player,
                        Modifier
                            .matchParentSize()
                            .onGloballyPositioned { windowBounds = it.boundsInWindow() }
                            .then(modifier),
                    )
                }
            },
        )

        val onDanmakuInputClosed: () -> Unit = { danmakuPlaybackController.onInputClosed() }

        // The input bar is shown only while the danmaku input is open.
        AnimatedVisibility(visible = danmakuPlaybackController.isInputVisible) {
            OnDarkSurface {
                // Sending here only dispatches SendDanmaku. The input is closed through the bar's
                // onToggle, which calls closeDanmakuInput.
                DanmakuInputBar(
                    { content, config ->
                        model.invoke(
                            EpisodeAction.SendDanmaku(
                                content,
                                config.position.toDanmakuType(),
                                config.color.toHexString(),
                            ),
                        )
                    },
                    DanmakuSendConfig(color = episodeState.danmaku.sendColor),
                    { config -> updateDanmakuSendColor(model, config) },
                    onToggle = danmakuPlaybackController::closeDanmakuInput,
                )
            }
        }
    }
}

/** The landscape player's top bar: back, picture-in-picture, aspect ratio, cast and share. */
@Composable
private fun PlayerTopBarSection(
    title: String,
    onBack: () -> Unit,
    model: EpisodeViewModel,
    episodeState: EpisodeState,
    pipAspectRatio: PipAspectRatio?,
    sideSheetsController: VideoSideSheetsController<VideoPreviewSheet>,
    videoBounds: Rect,
) {
    // Here isFullscreen means the WideFull screen mode, not the isFullscreen flag that
    // PlayerContent receives.
    PlayerTopBar(
        videoName = title,
        isFullscreen = episodeState.screenMode == ScreenMode.WideFull,
        showPictureInPicture = episodeState.isPipSupported,
        onBackPressed = onBack,
        onEnterPictureInPicture = {
            model(EpisodeAction.EnterPip(episodeState.isDanmakuOn, videoBounds, pipAspectRatio))
        },
        onAspectRatio = { sideSheetsController.navigateTo(VideoPreviewSheet.AspectRatio) },
        onCast = { model(EpisodeAction.Cast) },
        onShare = { model(EpisodeAction.Share) },
    )
}

/** 弹幕发送配置变化时，同步更新发送颜色。 */
private fun updateDanmakuSendColor(model: EpisodeViewModel, config: DanmakuSendConfig) {
    model(EpisodeAction.UpdateDanmakuSendColor(config.color))
}

@Composable
private fun BoxScope.PlayerSurfaceBox(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    Box(Modifier.fillMaxSize().then(modifier)) {
        content()
    }
}

/**
 * 播放器手势层：锁屏时只保留锁屏手势宿主，否则使用完整的播放手势宿主。
 */
@Composable
private fun BoxWithConstraintsScope.PlayerGestureLayer(
    player: MediampPlayer,
    controllerState: PlayerControllerState,
    fastSkipState: PlayerFastSkipState?,
    gestureIndicatorState: GestureIndicatorState,
    progressSliderState: PlayerProgressSliderState,
    playbackSpeedControllerState: PlaybackSpeedControllerState,
    onTogglePlayback: () -> Unit,
    setFullscreen: (Boolean) -> Unit,
    isFullscreen: Boolean,
    danmakuSheetEnabled: Boolean,
    sideSheetsController: VideoSideSheetsController<VideoPreviewSheet>,
    maxVerticalDrag: Float,
    verticalDragDp: Dp,
    model: EpisodeViewModel,
    episodeState: EpisodeState,
    pipAspectRatio: PipAspectRatio?,
    content: @Composable () -> Unit,
    brightnessController: LevelController,
    fallbackAudioController: LevelController,
    verticalDrag: Float,
    onVerticalDragChange: (Float) -> Unit,
    pipDragThreshold: Dp,
    playerBounds: Rect,
) {
    // 滑动 Seek 的单位为秒，跳转时换算为毫秒
    val swipeSeekerState = rememberSwipeSeekerState(
        constraints.maxWidth,
        onSeek = { player.skip(it * 1000L) },
    )
    // The value starts null until the player emits media properties.
    val mediaProperties by player.mediaProperties.collectAsState(null)
    // 只有拿到有效时长后才允许滑动 Seek
    val enableSwipeToSeek by remember {
        derivedStateOf {
            val properties = mediaProperties
            properties != null && properties.durationMillis != 0L
        }
    }
    val scope = rememberCoroutineScope()
    // Pause and resume indicators are launched through this single MonoTasker, which is tied to
    // the layer's coroutine scope.
    val tasker = remember(scope) { MonoTasker(scope) }
    val locked = controllerState.isLocked
    // This flag is read from the platform's mouse family, not from a gesture family parameter.
    // When it is false, the locked host gets no fast-skip state.
    val longPressForFastSkip = LocalPlatform.current.mouseFamily.longPressForFastSkip
    // While locked, only the locked host is composed, and it receives none of the seek, volume,
    // brightness or vertical drag handlers. Flipping isLocked in the gesture-lock overlay switches
    // between the two hosts.
    if (locked) {
        LockedScreenGestureHost(
            { controllerState.toggleFullVisible() },
            controllerState.setFullVisible,
            Modifier.testTag("LockedScreenGestureHost"),
            if (longPressForFastSkip) fastSkipState else null,
            gestureIndicatorState,
        )
    } else {
        // Volume gestures use the player's own AudioLevelController when it exposes one that is
        // also a LevelController, and otherwise fall back to the supplied controller.
        PlayerGestureHost(
            controllerState,
            swipeSeekerState,
            progressSliderState,
            gestureIndicatorState,
            enableSwipeToSeek,
            player.features[AudioLevelController] as? LevelController ?: fallbackAudioController,
            brightnessController,
            playbackSpeedControllerState,
            fastSkipState = fastSkipState,
            onLongPress = null,
            enableVerticalGestures = episodeState.screenMode != ScreenMode.NarrowFull,
            onTogglePauseResume = {
                if (player.playbackState.value.isPlaying) {
                    // The playing state is read before onTogglePlayback runs. A playing player
                    // therefore shows the paused indicator, and a paused one shows the resumed
                    // indicator.
                    tasker.launch { gestureIndicatorState.showPausedLong() }
                } else {
                    tasker.launch { gestureIndicatorState.showResumedLong() }
                }
                onTogglePlayback()
            },
            onToggleFullscreen = { setFullscreen(!isFullscreen) },
            onExitFullscreen = { setFullscreen(false) },
            onShowDanmakuSheet = {
                if (danmakuSheetEnabled) {
                    // The request is ignored unless danmaku interaction is available.
                    sideSheetsController.navigateTo(VideoPreviewSheet.Danmaku)
                }
            },
            onVerticalDrag = { delta ->
                onVerticalDragChange((verticalDrag + delta).coerceIn(-maxVerticalDrag, maxVerticalDrag))
            },
            onVerticalDragStopped = {
                // 拖动超过阈值进入画中画，反向超过阈值切换全屏
                if (verticalDragDp > pipDragThreshold) {
                    // Each drag delta is added to verticalDrag and clamped to plus or minus
                    // maxVerticalDrag. On release the composed offset in dp is compared with the
                    // threshold. With a 20dp threshold, 30dp enters PiP with the current bounds
                    // and ratio, -30dp flips fullscreen, and values in between do nothing. In
                    // every case the offset then resets to 0.
                    model(
                        EpisodeAction.EnterPip(
                            episodeState.isDanmakuOn,
                            playerBounds,
                            pipAspectRatio,
                        ),
                    )
                } else if (verticalDragDp < -pipDragThreshold) {
                    // This toggles rather than sets fullscreen, so the same drag enters or leaves
                    // fullscreen depending on the current flag.
                    setFullscreen(!isFullscreen)
                }
                onVerticalDragChange(0f)
            },
            content = content,
        )
    }
}

@Composable
private fun BoxScope.PlayerCenterOverlayLayer(
    state: CenterOverlayState,
    model: EpisodeViewModel,
    sideSheetsController: VideoSideSheetsController<VideoPreviewSheet>,
    onFeedback: () -> Unit,
    onPlayClick: () -> Unit,
    downloadSpeedBps: Long,
) {
    // The Paused overlay is still composed but drawn fully transparent. The two positional
    // callbacks send PlayClicked and open the Source sheet.
    PlayerCenterOverlay(
        state,
        Modifier.fillMaxSize().alpha(if (state is CenterOverlayState.Paused) 0f else 1f),
        { model(EpisodeAction.PlayClicked) },
        { sideSheetsController.navigateTo(VideoPreviewSheet.Source) },
        onFeedback,
        onPlayClick,
        onOpenVipExchange = { model(EpisodeAction.OpenVipExchange) },
        onPreviousEpisode = { model(EpisodeAction.PreviousEpisode) },
        buffering = downloadSpeedBps,
    )
}

@Composable
private fun ColumnScope.PlayerColumnContent(enabled: Boolean) {
    if (enabled) {
        val platform = LocalPlatform.current
    }
}

@Composable
private fun RowScope.PlayerTopGestureLockOverlay(
    controllerState: PlayerControllerState,
) {
    val visibility = controllerState.visibility

    // Unlock button, only shown while the gesture lock is active
    AnimatedVisibility(visible = visibility.gestureLock && controllerState.isLocked) {
        PlayerTopUnlockButton(controllerState = controllerState)
    }

    // The spacer pushes the lock toggle to the end of the row.
    Spacer(Modifier.weight(1f))

    AnimatedVisibility(visible = visibility.gestureLock) {
        // The toggle is shown whenever the gesture-lock controls are visible and flips isLocked.
        // Its icon reflects the current lock.
        IconButton(
            onClick = { controllerState.isLocked = !controllerState.isLocked },
        ) {
            Icon(
                imageVector = if (controllerState.isLocked) AppIcons.playLocked else AppIcons.playUnlocked,
                contentDescription = "锁定",
                tint = Color.Unspecified,
            )
        }
    }
}

@Composable
private fun AnimatedVisibilityScope.PlayerTopUnlockButton(
    controllerState: PlayerControllerState,
) {
    // This button always clears the lock, whereas the toggle at the row's end flips it.
    IconButton(
        onClick = { controllerState.isLocked = false },
    ) {
        Icon(
            imageVector = AppIcons.playUnlocked,
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}

/**
 * Arguments bind to PlayerBottomBar by position, so reordering either parameter list changes which
 * flag or callback each control receives. isFullscreen lands in the showFullControls slot.
 */
@Composable
private fun BoxScope.PlayerBottomBarSection(
    playbackState: PlaybackState,
    player: MediampPlayer,
    controllerState: PlayerControllerState,
    isFullscreen: Boolean,
    gestureFamily: GestureFamily,
    progressSliderState: PlayerProgressSliderState,
    playbackSpeedState: PlaybackSpeedControllerState,
    onToggleFullScreen: (Boolean) -> Unit,
    onBackClick: () -> Unit,
    isResolutionTitleEnabled: Boolean,
    canOpenDanmakuInput: Boolean,
    sideSheetState: VideoSideSheetsController<VideoPreviewSheet>,
    onPlayPause: () -> Unit,
    progressOverlay: (@Composable BoxScope.() -> Unit)?,
    viewModel: EpisodeViewModel,
    danmakuInputController: DanmakuInputPlaybackController,
    levelController: LevelController,
    episodeState: EpisodeState,
) {
    val danmakuOn = episodeState.isDanmakuOn
    val showNextEpisode = episodeState.showNextEpisode
    val showPlaySource = episodeState.showPlaySource
    val showSelectEpisode = episodeState.showSelectEpisode
    val showResolution = episodeState.showResolution
    val playing = playbackState as? PlaybackState.Playing
    // The resolution label is the selected quality's code while Playing, and the fallback text
    // otherwise.
    val quality = playing?.selectedQuality?.quality?.code ?: "清晰度"
    PlayerBottomBar(
        player,
        controllerState,
        isFullscreen,
        gestureFamily,
        progressSliderState,
        playbackSpeedState,
        levelController,
        onToggleFullScreen,
        onBackClick,
        isResolutionTitleEnabled,
        {
            // All three danmaku callbacks check canOpenDanmakuInput and do nothing while it is
            // false. The same flag lands in the slot that enables the bar's danmaku buttons.
            if (canOpenDanmakuInput) {
                sideSheetState.navigateTo(VideoPreviewSheet.Danmaku)
            }
        },
        onPlayPause,
        showNextEpisode,
        danmakuOn,
        canOpenDanmakuInput,
        showPlaySource,
        showSelectEpisode,
        showResolution,
        quality,
        progressOverlay,
        { viewModel.invoke(EpisodeAction.NextEpisode) },
        {
            if (canOpenDanmakuInput) {
                viewModel.invoke(EpisodeAction.ToggleDanmaku)
            }
        },
        {
            if (canOpenDanmakuInput) {
                danmakuInputController.openInput()
            }
        },
        { sideSheetState.navigateTo(VideoPreviewSheet.Skip) },
        { sideSheetState.navigateTo(VideoPreviewSheet.Source) },
        { sideSheetState.navigateTo(VideoPreviewSheet.Speed) },
        { sideSheetState.navigateTo(VideoPreviewSheet.Episode) },
        { sideSheetState.navigateTo(VideoPreviewSheet.Resolution) },
    )
}

@Composable
private fun ProgressSliderSection(
    progressSliderState: PlayerProgressSliderState,
    previewContent: (@Composable BoxScope.() -> Unit)?,
) {
    // The detached slider always receives an empty cache-progress value.
    MediaProgressSlider(
        progressSliderState,
        { MediaCacheProgressInfo.empty },
        previewContent = previewContent,
    )
}

/**
 * Each page lambda runs with VideoSideSheetScope as its receiver and passes it on as this to a
 * plain function. That function uses it for goBack.
 */
@Composable
private fun SideSheetsSection(
    state: PlayerControllerState,
    sideSheetController: VideoSideSheetsController<VideoPreviewSheet>,
    danmakuReportContent: @Composable VideoSideSheetScope.() -> Unit,
    aspectRatio: VideoAspectRatio?,
    viewModel: EpisodeViewModel,
    episodeState: EpisodeState,
    playSourceItems: List<VerticalPlaySourcePanelItem>,
    playbackSpeedState: PlaybackSpeedControllerState,
    onPlaybackSpeedChanged: ((Float) -> Unit)?,
    gestureFastSkipLockState: PlayerFastSkipLockState,
    playbackState: PlaybackState,
    onSelectQuality: (VideoQualityUi) -> Unit,
    player: MediampPlayer,
    onBlockedWordsVisibleChange: (Boolean) -> Unit,
) {
    // Each page gets its own sheet composable.
    VideoPreviewSheetDefaults.SideSheets(
        playerControllerState = state,
        sheetsController = sideSheetController,
        aspectRatio = { aspectRatioSheetContent(aspectRatio, viewModel, this) },
        skip = { skipSheetContent(viewModel, episodeState, this) },
        source = { lineSheetContent(viewModel, episodeState, playSourceItems, this) },
        speed = { speedSheetContent(playbackSpeedState, onPlaybackSpeedChanged, gestureFastSkipLockState, this) },
        episode = { episodeSheetContent(episodeState, viewModel, this) },
        resolution = { resolutionSheetContent(playbackState, onSelectQuality, this) },
        settings = settingsSheetContent,
        danmaku = { danmakuSheetContent(viewModel, episodeState, player, onBlockedWordsVisibleChange, this) },
        danmakuReport = danmakuReportContent,
    )
}

/**
 * Builds the danmaku settings side sheet and turns its callbacks into EpisodeAction values on
 * EpisodeViewModel.
 */
// Its parameters erase to the same JVM types as the main PlayerContent's, so it needs its own JVM name.
@JvmName("PlayerContentWithDanmakuSettings")
@Composable
fun PlayerContent(
    player: MediampPlayer,
    danmakuInputController: DanmakuInputPlaybackController,
    gestureSeekLocked: PlayerFastSkipLockState,
    controllerState: PlayerControllerState,
    modifier: Modifier = Modifier,
    fastSkipTapTargetController: GestureFamily?,
    fastSkipTapSeconds: Float,
    danmakuSlot: @Composable () -> Unit,
    feedbackSlot: @Composable () -> Unit,
    isPlaying: Boolean,
    progressSlot: @Composable (PlayerProgressSliderState) -> Unit,
    onProgressValueChange: (Float) -> Unit,
    danmakuEnabled: Boolean,
    danmakuInputEnabled: Boolean,
    hasPreviousEpisode: Boolean,
    onFastSkipLevelClick: (GestureFamily) -> Unit,
    onBackClick: () -> Unit,
    onNextEpisodeClick: () -> Unit,
    onPipClick: () -> Unit,
    onFastSkipLevelIncreaseClick: (GestureFamily) -> Unit,
    onFastSkipLevelDecreaseClick: (GestureFamily) -> Unit,
    overlaySlot: @Composable ColumnScope.() -> Unit,
    playbackState: PlaybackState,
) {
    // This uses the EpisodeViewModel of the current ViewModelStoreOwner, the same one the main
    // overload gets under that owner.
    val model: EpisodeViewModel = viewModel { EpisodeViewModel() }
    // The state is collected with collectAsState, so it keeps updating without regard to
    // lifecycle.
    val state by model.state.collectAsState()
    var danmakuBlockedWordsVisible by remember { mutableStateOf(false) }
    val sheetsController = rememberVideoSideSheetsController<VideoPreviewSheet>()

    // The scaffold is never expanded, and the side sheets receive only the danmaku page. That page
    // is driven by a sheet controller local to this call.
    VideoScaffold(
        expanded = false,
        modifier = modifier,
        controllerState = controllerState,
        rhsSheet = {
            VideoPreviewSheetDefaults.SideSheets(
                controllerState,
                sheetsController,
                danmaku = {
                    DanmakuSettingsPanel(
                        { goBack() },
                        state.danmaku.config,
                        { config -> model.invoke(EpisodeAction.UpdateDanmakuConfig(config)) },
                        player,
                        state.danmaku.blockedWords,
                        state.danmaku.blockedWordsEnabled,
                        state.danmaku.blockedWordAddConfirmation,
                        { visible ->
                            danmakuBlockedWordsVisible = visible
                            // Reload the blocked words whenever their list is opened
                            if (visible) {
                                model.invoke(EpisodeAction.RefreshDanmakuBlockedWords)
                            }
                        },
                        { enabled -> model.invoke(EpisodeAction.SetDanmakuBlockedWordsEnabled(enabled)) },
                        { input -> model.invoke(EpisodeAction.AddDanmakuBlockedWord(input)) },
                        { word -> model.invoke(EpisodeAction.RemoveDanmakuBlockedWord(word)) },
                    )
                },
            )
        },
    )
}

/**
 * The result is true if either argument is true. PlayerContent passes the side-sheet page flag
 * first and the danmaku input visibility second.
 */
fun isPlayerContentModalLayerVisible(anyMenuSheetVisible: Boolean, sideSheetVisible: Boolean): Boolean =
    anyMenuSheetVisible || sideSheetVisible

@Composable
private fun aspectRatioSheetContent(
    aspectRatio: VideoAspectRatio?,
    episodeViewModel: EpisodeViewModel,
    scope: VideoSideSheetScope,
) {
    // Without an aspect ratio feature, a fixed FIT mode is shown.
    val mode = aspectRatio?.mode ?: remember { MutableStateFlow(AspectRatioMode.FIT) }
    // The fallback flow is remembered, so collectAsState sees the same instance on every
    // recomposition.
    val aspectRatioMode by mode.collectAsState()
    // A selection goes to the view model as SetAspectRatioMode and is not applied to the feature
    // here.
    AspectRatioPanel(
        onBack = scope::goBack,
        aspectRatioMode = aspectRatioMode,
        onSelect = { mode ->
            episodeViewModel.invoke(EpisodeAction.SetAspectRatioMode(mode))
        },
    )
}

@Composable
private fun skipSheetContent(
    episodeViewModel: EpisodeViewModel,
    episodeState: EpisodeState,
    scope: VideoSideSheetScope,
) {
    // States other than Active show SkipConfiguration.Default, marked not loaded, with revision 0.
    SkipPanel(
        onBack = scope::goBack,
        configuration = (episodeState as? EpisodeState.Active)?.skip?.configuration
            ?: SkipConfiguration.Default,
        isMetadataLoaded = (episodeState as? EpisodeState.Active)?.skip?.isLoaded ?: false,
        onUpdate = { update ->
            episodeViewModel.invoke(EpisodeAction.UpdateSkipConfiguration(update))
        },
        configurationRevision = (episodeState as? EpisodeState.Active)?.skip?.configurationRevision
            ?: 0L,
    )
}

@Composable
private fun lineSheetContent(
    episodeViewModel: EpisodeViewModel,
    episodeState: EpisodeState,
    linePlayers: List<VerticalPlaySourcePanelItem>,
    scope: VideoSideSheetScope,
) {
    // Without a catalog the page renders nothing.
    episodeState.currentCatalog ?: return
    // The selected code prefers the current selection's player code and falls back to
    // activePlayerCode.
    LinePanel(
        onDismissRequest = scope::goBack,
        items = linePlayers,
        selectedPlayerCode = episodeState.selection?.playerCode
            ?: episodeState.activePlayerCode,
        onPlaySourceSelected = { player ->
            episodeViewModel.invoke(EpisodeAction.SelectPlayer(player))
        },
    )
}

@Composable
private fun speedSheetContent(
    playbackSpeed: PlaybackSpeedControllerState,
    setSpeed: ((Float) -> Unit)?,
    fastSkipLock: PlayerFastSkipLockState,
    scope: VideoSideSheetScope,
) {
    // Labels use the float form; for example, 1.5 gives "1.5X" and 2 gives "2.0X". The highlighted
    // row is the controller's currentIndex.
    SpeedPanel(
        onDismissRequest = scope::goBack,
        items = playbackSpeed.speedList.map { speed ->
            SpeedUiModel(
                label = "${speed.toFloat()}X",
                value = speed.toFloat(),
            )
        },
        selectedIndex = playbackSpeed.currentIndex,
        onClick = { speed ->
            setSpeed?.invoke(speed) ?: run {
                // This runs only when no external setter is given, because invoking a non-null
                // setter yields Unit rather than null. Either way the fast-skip lock is cleared
                // afterwards.
                playbackSpeed.setSpeed(speed)
            }
            fastSkipLock.clear()
        },
    )
}

@Composable
private fun episodeSheetContent(
    episodeState: EpisodeState,
    episodeViewModel: EpisodeViewModel,
    scope: VideoSideSheetScope,
) {
    // The page renders nothing unless both a catalog and a selection exist.
    val catalog = episodeState.currentCatalog ?: return
    val selection = episodeState.selection ?: return
    SelectEpisodePanel(
        onBack = scope::goBack,
        catalog = catalog,
        selection = selection,
        onSelectEpisode = { episode ->
            episodeViewModel.invoke(
                EpisodeAction.SelectEpisode(
                    episodeName = episode.episodeName,
                    episodeNum = episode.episodeNum,
                ),
            )
        },
    )
}

@Composable
private fun resolutionSheetContent(
    playbackState: PlaybackState,
    onSelectQuality: (VideoQualityUi) -> Unit,
    scope: VideoSideSheetScope,
) {
    // Reset whenever the playback state changes; a playing state overrides it with its own selection.
    var selectedQualityIndex by remember(playbackState) { mutableStateOf(0) }
    // For example, Playing with selectedQualityIndex 2 shows its options with index 2 highlighted.
    // Any other state shows an empty list at index 0.
    val qualityOptions = when (val state = playbackState) {
        is PlaybackState.Playing -> state.apply {
            selectedQualityIndex = this.selectedQualityIndex
        }.qualityOptions

        else -> emptyList()
    }
    // Only the option's quality is passed on; the index shown comes from the playback state.
    ResolutionPanel(
        onBack = scope::goBack,
        qualityOptions = qualityOptions,
        selectedQualityIndex = selectedQualityIndex,
        onSelect = { option ->
            onSelectQuality(option.quality)
        },
    )
}

@Composable
private fun danmakuSheetContent(
    episodeViewModel: EpisodeViewModel,
    episodeState: EpisodeState,
    player: MediampPlayer,
    onBlockedWordsVisibleChange: (Boolean) -> Unit,
    scope: VideoSideSheetScope,
) {
    // Blocked-words visibility is forwarded to PlayerContent, which blurs the video and the detail
    // area while the list is open.
    DanmakuSettingsPanel(
        scope::goBack,
        episodeState.danmaku.config,
        { config -> episodeViewModel.invoke(EpisodeAction.UpdateDanmakuConfig(config)) },
        player,
        episodeState.danmaku.blockedWords,
        episodeState.danmaku.blockedWordsEnabled,
        episodeState.danmaku.blockedWordAddConfirmation,
        { visible ->
            onBlockedWordsVisibleChange(visible)
            // Reload the blocked words whenever their list is opened
            if (visible) {
                episodeViewModel.invoke(EpisodeAction.RefreshDanmakuBlockedWords)
            }
        },
        { enabled -> episodeViewModel.invoke(EpisodeAction.SetDanmakuBlockedWordsEnabled(enabled)) },
        { input -> episodeViewModel.invoke(EpisodeAction.AddDanmakuBlockedWord(input)) },
        { word -> episodeViewModel.invoke(EpisodeAction.RemoveDanmakuBlockedWord(word)) },
    )
}
