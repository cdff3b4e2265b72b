package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.system.LocalContext
import com.yy.myuko.core.system.LocalPlatform
import com.yy.myuko.core.ui.foundation.effect.blurEffect
import com.yy.myuko.core.ui.foundation.effect.cursorVisibility
import com.yy.myuko.core.ui.foundation.layout.Zero
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.feature.videoplayer.VideoPreviewSheet
import com.yy.myuko.feature.videoplayer.data.DownloadSpeed
import com.yy.myuko.feature.videoplayer.ui.NoOpPlaybackSpeedController
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.VideoScaffold
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.feature.videoplayer.ui.gesture.mouseFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberGestureIndicatorState
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberPlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.pip.PipAspectRatio
import com.yy.myuko.feature.videoplayer.ui.progress.rememberMediaProgressSliderState
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope
import com.yy.myuko.feature.videoplayer.ui.sheet.hasPageAsState
import com.yy.myuko.feature.videoplayer.ui.sheet.rememberVideoSideSheetsController
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ReportEpisodeModalLayerVisibility
import com.yy.myuko.shared.presentation.screen.episode.canSwitchSource
import com.yy.myuko.shared.presentation.screen.episode.component.CenterOverlayState
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.rememberDanmakuInteractionAvailable
import com.yy.myuko.shared.presentation.screen.episode.currentCatalog
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import com.yy.myuko.shared.presentation.screen.episode.selection
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.allowsAutoEnterPip
import com.yy.myuko.shared.presentation.screen.episode.videoDetailData
import com.yy.myuko.shared.presentation.screen.episode.widget.buildPlaySourcePanelItems
import kotlinx.coroutines.flow.flowOf
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.compose.MediampPlayerSurface
import org.openani.mediamp.compose.rememberMediampPlayer
import org.openani.mediamp.features.Buffering
import org.openani.mediamp.features.PlaybackSpeed
import org.openani.mediamp.features.VideoAspectRatio
import kotlin.math.roundToInt

private val FullscreenBlockedWordsBackdropBlurRadius = 5.dp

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
    shouldResetPlaybackOnEpisodeChange: Boolean = false,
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
    val vm = viewModel<EpisodeViewModel> { EpisodeViewModel() }
    val state by vm.stateCollectAsStateWithLifecycle()
    val isDanmakuInteractionAvailable = rememberDanmakuInteractionAvailable(
        state,
        player,
        onDanmakuInteractionAvailabilityChanged = { vm(EpisodeAction.SetDanmakuInteractionAvailable(it)) },
    )
    val isInspectionMode = LocalInspectionMode.current
    val sheetsController = rememberVideoSideSheetsController()
    val hasSheetPage by sheetsController.hasPageAsState()
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()
    // The cursor is hidden only while the pointer hovers the player with the bottom bar hidden and
    // no side sheet open.
    val shouldShowCursor by remember(playerControllerState) {
        derivedStateOf {
            playerControllerState.visibility.bottomBar || !isHovered || hasSheetPage
        }
    }
    val screenScope = rememberCoroutineScope()
    val latestOnPlaybackSpeedChanged by rememberUpdatedState(onPlaybackSpeedChanged)
    // Rebuilt when the player changes. Players without a PlaybackSpeed feature get a no-op
    // controller, so the controls always have a state. The callback goes through the updated-state
    // holder, so a new lambda does not force a rebuild.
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
    // Null when the player has no PlaybackSpeed feature. The slider's setFastSkipButtonVisible
    // then does nothing.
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
    val progressSliderState = rememberMediaProgressSliderState(
        player = player,
        setFastSkipButtonVisible = { visible: Boolean -> fastSkipState?.setVisible(visible) },
        onSeek = { vm(EpisodeAction.SeekBy(it)) },
    )
    val currentContext = LocalContext.current
    val platform = LocalPlatform.current
    val playerControllerKey by remember {
        derivedStateOf { Triple(platform, currentContext, player) }
    }
    // Entering PiP hides every control. Leaving PiP does not bring them back here.
    LaunchedEffect(isInPiPMode) {
        if (isInPiPMode) {
            playerControllerState.toggleFullVisible(false)
        }
    }
    var videoSurfaceBounds by remember { mutableStateOf(Rect.Zero) }
    // Rounds the surface's window bounds to whole pixels, e.g. 1279.6 x 719.4 becomes 1280 x 719.
    // Until the first layout the bounds are Rect.Zero, so this starts as 0 x 0.
    val surfaceAspectRatio by remember(videoSurfaceBounds) {
        derivedStateOf {
            PipAspectRatio(videoSurfaceBounds.width.roundToInt(), videoSurfaceBounds.height.roundToInt())
        }
    }
    // Null whenever the screen mode does not allow auto-enter PiP, so callers cannot offer a ratio
    // in that mode.
    val pipAspectRatio by remember(state.screenMode, surfaceAspectRatio) {
        derivedStateOf {
            surfaceAspectRatio.takeIf { state.screenMode.allowsAutoEnterPip }
        }
    }
    // Stored in pixels and written by the gesture host. It is converted to dp below, so the
    // scaffold's offset matches the drag distance on any density.
    var pipAutoEnterOffsetProgress by remember { mutableFloatStateOf(0f) }
    // Auto-enter is effective only when the user prefers it and the current screen mode allows it.
    // When it is off, the aspect ratio is forced to null.
    val effectiveAutoEnterEnabled = state.pip.autoEnterPreferred && state.screenMode.allowsAutoEnterPip
    val effectiveAutoEnterAspectRatio = if (effectiveAutoEnterEnabled) pipAspectRatio else null
    var syncedAutoEnterEnabled by remember { mutableStateOf<Boolean?>(null) }
    var syncedAutoEnterAspectRatio by remember { mutableStateOf<PipAspectRatio?>(null) }
    // Only dispatch when the effective configuration changes. Both synced values start as null, so
    // the first run always sends once. The action carries the raw preference, but the aspect ratio
    // is the effective one, which is null while auto-enter is off.
    LaunchedEffect(effectiveAutoEnterEnabled, effectiveAutoEnterAspectRatio) {
        // Only dispatch when the effective auto-enter configuration differs from the last one sent.
        if (
            syncedAutoEnterEnabled != effectiveAutoEnterEnabled ||
            syncedAutoEnterAspectRatio != effectiveAutoEnterAspectRatio
        ) {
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
    val pipOffsetWithDensity = with(LocalDensity.current) {
        pipAutoEnterOffsetProgress.toDp()
    }
    // An underdamped spring, so the scaffold slightly overshoots before settling.
    val animatedPipOffset by animateDpAsState(
        targetValue = pipOffsetWithDensity,
        animationSpec = spring(
            dampingRatio = 0.75f,
            stiffness = 200f,
        ),
    )
    // 50dp in pixels for the current density, e.g. 150px at density 3.
    val pipOffsetProgressPx = with(LocalDensity.current) {
        50.dp.toPx()
    }
    val gestureFeedbackInsets = 20.dp
    val platformEngineContext by remember {
        derivedStateOf { currentContext }
    }
    val playerPlaybackState by player.playbackState.collectAsState()
    val isPlaybackReady = playerPlaybackState.isPlaying
    // This is the player's own state, distinct from the episode-level playbackState parameter.
    val shouldShowFatalError = playerPlaybackState == org.openani.mediamp.PlaybackState.ERROR
    val bufferingFeature = remember(player) { player.features[Buffering] }
    // Players without a Buffering feature never report buffering.
    val isPlaybackBuffering by (
        bufferingFeature?.isBuffering ?: flowOf(false)
        ).collectAsState(initial = false)
    val downloadSpeedFeature = remember(player) { player.features[DownloadSpeed] }
    // -1 means no speed is known, either before the first value or when the player has no
    // DownloadSpeed feature.
    val downloadSpeedBps by (downloadSpeedFeature?.speedBps ?: flowOf(-1L))
        .collectAsState(initial = -1L)
    // Order matters. Access and ad states come first. The specific Error subtypes must stay above
    // the generic Error branch, or it would swallow them. With no pending or error state, a
    // player-level ERROR beats Preparing, then buffering, then paused, then playing.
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
                canSwitchSource = state.canSwitchSource,
            )
        }

        is PlaybackState.Error -> {
            CenterOverlayState.SourceError(
                message = currentPlaybackState.message,
                canSwitchSource = state.canSwitchSource,
            )
        }

        else -> {
            when {
                shouldShowFatalError -> {
                    CenterOverlayState.PlaybackError(
                        canSwitchSource = state.canSwitchSource,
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
    val videoAspectRatio = player.features[VideoAspectRatio]
    // Both lookups fall back to empty when no detail data is loaded, so the panel builder never
    // sees null.
    val contentLabels = remember(state.videoDetailData) {
        state.videoDetailData?.playerCodeToName ?: emptyMap()
    }
    val availableCodes = remember(state.videoDetailData) {
        state.videoDetailData?.availablePlayerCodes ?: emptyList()
    }
    // Panel items are recomputed only when the catalog, the available codes or the labels change.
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

    var isBlockedWordsBackdropVisible by remember { mutableStateOf(false) }
    // One modifier blurs both the video surface and the detail area while the blocked-words
    // backdrop is shown. The side sheets toggle it.
    val updateBarBackgroundBlurDrawModifier = if (isBlockedWordsBackdropVisible) {
        Modifier.blurEffect(FullscreenBlockedWordsBackdropBlurRadius)
    } else {
        Modifier
    }
    // Screenshots are ignored while the danmaku input is open.
    val onScreenshotClicked: () -> Unit = {
        if (!danmakuInputPlaybackController.isInputVisible) {
            vm(EpisodeAction.OnClickTakeScreenShot(player))
        }
    }
    // Any open side sheet page or the danmaku input counts as a modal layer.
    ReportEpisodeModalLayerVisibility(
        isPlayerContentModalLayerVisible(
            hasSheetPage,
            danmakuInputPlaybackController.isInputVisible,
        ),
        onModalLayerVisibilityChange,
    )
    // This also runs on first composition. A false value then closes whatever side sheet is open,
    // not only the report sheet.
    LaunchedEffect(showDanmakuReport) {
        if (showDanmakuReport) {
            sheetsController.navigateTo(VideoPreviewSheet.DanmakuReport)
        } else {
            sheetsController.closeSideSheet()
        }
    }
    // For example "Title Ep1". With no detail data only the episode name remains. With no
    // selection the title keeps a trailing space.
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
                PlayerTopBar(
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
                    // The surface reports its window bounds, which drive the PiP aspect ratio, the
                    // top bar and the gesture host. It is not created in inspection mode, so the
                    // bounds stay Rect.Zero there.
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
                PlayerGestureHost(
                    player,
                    playerControllerState,
                    fastSkipState,
                    gestureIndicatorState,
                    progressSliderState,
                    playbackSpeedState,
                    onScreenshotClicked,
                    onFullscreenChange,
                    shouldResetPlaybackOnEpisodeChange,
                    isDanmakuInteractionAvailable,
                    sheetsController,
                    pipOffsetProgressPx,
                    animatedPipOffset,
                    vm,
                    state,
                    pipAspectRatio,
                    detailHeader,
                    playerControllerKey,
                    platformEngineContext,
                    { pipAutoEnterOffsetProgress = it },
                    gestureFeedbackInsets,
                    videoSurfaceBounds,
                )
            },
            floatingMessage = {
                CenterOverlay(
                    overlayState,
                    vm,
                    sheetsController,
                    onCenterOverlayAction,
                    onScreenshotClicked,
                    downloadSpeedBps,
                )
            },
            rhsButtons = {
                PlayerSideButtons(shouldResetPlaybackOnEpisodeChange)
            },
            gestureLock = {
                GestureLockButton(playerControllerState)
            },
            bottomBar = {
                PlayerControllerBar(
                    playbackState,
                    player,
                    playerControllerState,
                    shouldResetPlaybackOnEpisodeChange,
                    gestureFamily,
                    progressSliderState,
                    playbackSpeedState,
                    onFullscreenChange,
                    onExitPip,
                    allowDanmakuPanelInteraction,
                    isDanmakuInteractionAvailable,
                    sheetsController,
                    onScreenshotClicked,
                    centerErrorContent,
                    vm,
                    danmakuInputPlaybackController,
                    playerControllerKey,
                    state,
                )
            },
            detachedProgressSlider = {
                DetachedProgressSlider(progressSliderState, centerErrorContent)
            },
            floatingBottomEnd = {},
            rhsSheet = {
                PlayerSideSheets(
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
        // A transparent full-size catcher without ripple. Tapping anywhere outside the input bar
        // closes the danmaku input. It sits above the scaffold and below the input bar, which is
        // declared after it in the Box.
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
                            // Remembered per controller so the click lambda stays stable across
                            // recompositions.
                            danmakuInputPlaybackController::close
                        },
                    ),
            )
        }
        // On exit the bar slides down by its own full height while fading.
        AnimatedVisibility(
            visible = danmakuInputPlaybackController.isInputVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = slideOutVertically { it } + fadeOut(),
        ) {
            // The input is closed before the command is dispatched.
            DanmakuInputBar(
                state = state,
                onSubmit = { command ->
                    danmakuInputPlaybackController.close()
                    vm(command.toReviewAction())
                },
            )
        }
    }
}
