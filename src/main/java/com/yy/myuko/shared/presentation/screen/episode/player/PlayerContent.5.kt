package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.visible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import com.yy.myuko.core.system.LocalPlatform
import com.yy.myuko.core.system.util.MonoTasker
import com.yy.myuko.feature.videoplayer.VideoPreviewSheet
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState
import com.yy.myuko.feature.videoplayer.ui.gesture.LevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.LockedScreenGestureHost
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHost
import com.yy.myuko.feature.videoplayer.ui.gesture.mouseFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.rememberSwipeSeekerState
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsController
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.PipAspectRatio
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode
import com.yy.myuko.shared.presentation.screen.episode.component.CenterOverlayState
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig
import com.yy.myuko.shared.presentation.screen.episode.component.PlayerCenterOverlay
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.AudioLevelController

/** 弹幕发送配置变化时，同步更新发送颜色。 */
private fun updateDanmakuSendColor(model: EpisodeViewModel, config: DanmakuSendConfig) {
    // Only the color from the config is forwarded to the view model.
    model(EpisodeAction.UpdateDanmakuSendColor(config.color))
}

@Composable
private fun BoxScope.PlayerSurfaceBox(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is chained after fillMaxSize, so it can further constrain or decorate
    // the full-size box.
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
    fastSkipState: PlayerFastSkipState,
    gestureIndicatorState: GestureIndicatorState,
    progressSliderState: PlayerProgressSliderState,
    playbackSpeedControllerState: PlaybackSpeedControllerState,
    onTogglePlayback: () -> Unit,
    setFullscreen: (Boolean) -> Unit,
    isFullscreen: Boolean,
    danmakuSheetEnabled: Boolean,
    sideSheetsController: VideoSideSheetsController,
    maxVerticalDrag: Float,
    verticalDragDp: State<Dp>,
    model: EpisodeViewModel,
    episodeState: State<EpisodeState>,
    pipAspectRatio: State<PipAspectRatio>,
    content: @Composable () -> Unit,
    brightnessController: State<LevelController>,
    fallbackAudioController: State<LevelController>,
    verticalDrag: MutableFloatState,
    pipDragThreshold: Dp,
    playerBounds: MutableState<Rect>,
) {
    // 滑动 Seek 的单位为秒，跳转时换算为毫秒
    val swipeSeekerState = rememberSwipeSeekerState(
        constraints.maxWidth,
        onSeek = { player.skip(it * 1000L) },
    )
    val mediaProperties by player.mediaProperties.collectAsState(null)
    // 只有拿到有效时长后才允许滑动 Seek
    val enableSwipeToSeek by remember {
        // Recomputes only when the Boolean result flips, so new media properties with the same
        // validity do not recompose the gesture host. The local copy lets the null check
        // smart-cast.
        derivedStateOf {
            // Null before the first emission and when no media is loaded. A zero duration also
            // counts as unknown, which blocks seeking against a length that is not known yet.
            val properties = mediaProperties
            properties != null && properties.durationMillis != 0L
        }
    }
    val scope = rememberCoroutineScope()
    // Kept across recompositions and rebuilt only when the coroutine scope changes.
    val tasker = remember(scope) { MonoTasker(scope) }
    val locked = controllerState.isLocked
    val longPressForFastSkip = LocalPlatform.current.mouseFamily.longPressForFastSkip
    // While locked, only the locked-screen host is composed, so seeking, volume, brightness and
    // drag gestures are unavailable. Long-press fast skip is passed on only on platforms that
    // enable it.
    if (locked) {
        LockedScreenGestureHost(
            { controllerState.toggleFullVisible() },
            controllerState.setFullVisible,
            Modifier.testTag("LockedScreenGestureHost"),
            if (longPressForFastSkip) fastSkipState else null,
            gestureIndicatorState,
        )
    } else {
        // Volume gestures use the player's own AudioLevelController when it exposes one, and
        // otherwise fall back to the supplied controller.
        PlayerGestureHost(
            controllerState,
            swipeSeekerState,
            progressSliderState,
            gestureIndicatorState,
            enableSwipeToSeek,
            brightnessController.value,
            player.features[AudioLevelController] as LevelController? ?: fallbackAudioController.value,
            playbackSpeedControllerState,
            fastSkipState = fastSkipState,
            onLongPress = null,
            enableVerticalGestures = episodeState.value.screenMode != ScreenMode.NarrowFull,
            onTogglePauseResume = {
                if (player.playbackState.value.isPlaying) {
                    // The indicator is picked from the state before the toggle: a player that is
                    // playing now is about to pause. So this must run before onTogglePlayback().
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
                    sideSheetsController.navigateTo(VideoPreviewSheet.Danmaku)
                }
            },
            onVerticalDrag = { delta ->
                verticalDrag.floatValue =
                    (verticalDrag.floatValue + delta).coerceIn(-maxVerticalDrag, maxVerticalDrag)
            },
            onVerticalDragStopped = {
                // 拖动超过阈值进入画中画，反向超过阈值切换全屏
                if (verticalDragDp.value > pipDragThreshold) {
                    // A downward drag past the threshold enters picture-in-picture with the
                    // current danmaku flag, player bounds and aspect ratio. The accumulated drag
                    // is reset to 0 after every release, whether or not a threshold was crossed.
                    model(
                        EpisodeAction.EnterPip(
                            episodeState.value.isDanmakuOn,
                            playerBounds.value,
                            pipAspectRatio.value,
                        ),
                    )
                } else if (verticalDragDp.value < -pipDragThreshold) {
                    // An upward drag past the negative threshold toggles fullscreen rather than
                    // only entering it.
                    setFullscreen(!isFullscreen)
                }
                verticalDrag.floatValue = 0f
            },
            content = content,
        )
    }
}

@Composable
private fun BoxScope.PlayerCenterOverlayLayer(
    state: CenterOverlayState,
    model: EpisodeViewModel,
    sideSheetsController: VideoSideSheetsController,
    onRetry: () -> Unit,
    onNextEpisode: () -> Unit,
    timeMillis: State<Long>,
) {
    // Reading the state here makes this layer recompose on every time update.
    val millis = timeMillis.value
    // The overlay is marked not visible while the state is Paused.
    PlayerCenterOverlay(
        state,
        Modifier.fillMaxSize().visible(state !is CenterOverlayState.Paused),
        { model(EpisodeAction.PlayClicked) },
        { sideSheetsController.navigateTo(VideoPreviewSheet.Source) },
        onRetry,
        onNextEpisode,
        onOpenVipExchange = { model(EpisodeAction.OpenVipExchange) },
        onPreviousEpisode = { model(EpisodeAction.PreviousEpisode) },
        timeMillis = millis,
    )
}

@Composable
private fun ColumnScope.PlayerColumnContent(enabled: Boolean) {
    if (enabled) {
        val platform = LocalPlatform.current
    }
}
