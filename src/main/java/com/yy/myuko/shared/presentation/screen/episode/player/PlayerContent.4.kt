package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import com.yy.myuko.core.platform.Platform
import com.yy.myuko.core.system.features.StreamType
import com.yy.myuko.core.system.features.getAudioManager
import com.yy.myuko.core.system.features.getBrightnessManager
import com.yy.myuko.core.ui.foundation.theme.OnDarkSurface
import com.yy.myuko.core.ui.foundation.util.toHexString
import com.yy.myuko.feature.videoplayer.VideoPreviewSheet
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.VideoPlayer
import com.yy.myuko.feature.videoplayer.ui.gesture.LevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.NoOpLevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.gesture.asLevelController
import com.yy.myuko.feature.videoplayer.ui.pip.PipAspectRatio
import com.yy.myuko.feature.videoplayer.ui.progress.ProgressSeekCommit
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsController
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBar
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig
import com.yy.myuko.shared.presentation.screen.episode.component.toDanmakuType
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import org.openani.mediamp.MediampPlayer

@Composable
fun PlayerContent(
    model: EpisodeViewModel,
    state: State<EpisodeState>,
    player: MediampPlayer,
    platform: Platform,
    title: String,
    onBack: () -> Unit,
    isPreview: Boolean,
    controllerState: PlayerControllerState,
    sideSheetsController: VideoSideSheetsController,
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
    // Read through a delegate so that derivedStateOf blocks reading episodeState recompute when it
    // changes.
    val episodeState by state
    val isSeeking by seekingState
    val isImmersive by immersiveState

    // The progress bar stays shown outside immersive mode, while the bottom bar or the
    // detached slider is visible, and while seeking.
    val isProgressVisible by remember(controllerState) {
        // Keyed only on controllerState, because isImmersive and isSeeking are state reads that
        // derivedStateOf already tracks.
        derivedStateOf {
            !isImmersive ||
                controllerState.visibility.bottomBar ||
                controllerState.visibility.detachedSlider ||
                isSeeking
        }
    }

    // Does nothing when there is no fast-skip state. The Long argument is ignored.
    val onLongPressCancel: (Long) -> Unit = { fastSkipState?.cancelLongPress() }

    // The commit is settled only when the model reports that the seek has completed, not when the
    // seek is requested.
    val onSeekCommit: (ProgressSeekCommit) -> Unit = { commit ->
        model(EpisodeAction.SeekTo(commit.positionMillis, onComplete = { commit.settle() }))
    }

    // Rebuilt only when platform, context or player change.
    val volumeController by remember(platform, context, player) {
        derivedStateOf { context.getAudioManager().asLevelController(StreamType.MUSIC) }
    }

    var windowBounds by remember { mutableStateOf(Rect.Zero) }
    // Recomputed whenever the player reports new window bounds. Until the first layout pass, and
    // always in preview mode, the bounds stay Rect.Zero.
    val boundsPipAspectRatio by remember { derivedStateOf { PipAspectRatio.fromRect(windowBounds) } }
    val pipAspectRatio by remember {
        derivedStateOf {
            // In WideFull mode the default PiP ratio is used instead of the measured bounds.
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
            context.getBrightnessManager()?.asLevelController() ?: NoOpLevelController
        }
    }

    // The danmaku controller is told about the user toggle before the player changes pause state.
    val onTogglePause: () -> Unit = {
        danmakuPlaybackController.onPlaybackToggledByUser()
        player.togglePauseByUser { model(it) }
    }

    Column {
        VideoScaffold(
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
                    // The window bounds recorded here are passed with EnterPip and feed the
                    // bounds-based PiP ratio.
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

        // The input bar is shown only while the danmaku input uses the full layout.
        AnimatedVisibility(visible = episodeState.danmaku.input.isFullLayout) {
            OnDarkSurface {
                // Position is converted to a danmaku type and color to a hex string before
                // sending. The initial color comes from the episode state.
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
                    { model(it) },
                    onClose = danmakuPlaybackController::closeDanmakuInput,
                    onColorClick = danmakuPlaybackController::resumeForDanmakuColorPickerOutsideInput,
                    onSheetTaskDrained = danmakuPlaybackController::restoreAfterDanmakuInputTasks,
                )
            }
        }
    }
}
