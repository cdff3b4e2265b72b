package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.yy.myuko.feature.videoplayer.SideSheets
import com.yy.myuko.feature.videoplayer.VideoPreviewSheet
import com.yy.myuko.feature.videoplayer.VideoPreviewSheetDefaults
import com.yy.myuko.feature.videoplayer.data.MediaCacheProgressInfo
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.LevelController
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSlider
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetsController
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.playLocked
import com.yy.myuko.shared.presentation.res.icon.playUnlocked
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.showNextEpisode
import com.yy.myuko.shared.presentation.screen.episode.showPlaySource
import com.yy.myuko.shared.presentation.screen.episode.showResolution
import com.yy.myuko.shared.presentation.screen.episode.showSelectEpisode
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.VideoAspectRatio

@Composable
private fun RowScope.PlayerTopGestureLockOverlay(
    controllerState: PlayerControllerState,
) {
    val visibility = controllerState.visibility

    // Unlock button, only shown while the gesture lock is active
    AnimatedVisibility(visible = visibility.gestureLock && controllerState.isLocked) {
        PlayerTopUnlockButton(controllerState = controllerState)
    }

    // The weighted spacer pushes the lock toggle to the far end of the row, whether or not the
    // unlock button is shown.
    Spacer(Modifier.weight(1f))

    AnimatedVisibility(visible = visibility.gestureLock) {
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
    // This is a one-way unlock: tapping it always sets isLocked to false, even if it is already
    // false.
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
    sideSheetState: VideoSideSheetsController,
    onOpenDanmakuInput: () -> Unit,
    onSettings: @Composable (Modifier) -> Unit,
    viewModel: EpisodeViewModel,
    danmakuInputController: DanmakuInputPlaybackController,
    levelControllerState: State<LevelController>,
    episodeState: State<EpisodeState>,
) {
    // Reading State.value inside this composable makes the section recompose whenever the level
    // controller or episode state changes.
    val levelController = levelControllerState.value
    val danmakuOn = episodeState.value.isDanmakuOn
    val showNextEpisode = episodeState.value.showNextEpisode
    val showPlaySource = episodeState.value.showPlaySource
    val showSelectEpisode = episodeState.value.showSelectEpisode
    val showResolution = episodeState.value.showResolution
    // A safe cast, so every state other than Playing gives null here instead of throwing.
    val playing = playbackState as? PlaybackState.Playing
    // Falls back to the label "清晰度" whenever playback is not Playing or no quality is selected.
    // For example, while loading, the button shows "清晰度" rather than a code.
    val quality = playing?.selectedQuality?.quality?.code ?: "清晰度"
    // Arguments are positional and several lambdas share the type () -> Unit, so reordering them
    // silently rebinds one action to another button.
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
            // When danmaku input cannot be opened, this tap does nothing instead of opening the
            // Danmaku sheet.
            if (canOpenDanmakuInput) {
                sideSheetState.navigateTo(VideoPreviewSheet.Danmaku)
            }
        },
        onOpenDanmakuInput,
        showNextEpisode,
        danmakuOn,
        canOpenDanmakuInput,
        showPlaySource,
        showSelectEpisode,
        showResolution,
        quality,
        onSettings,
        { viewModel.invoke(EpisodeAction.NextEpisode) },
        {
            // The same guard applies to toggling danmaku: without input access, the toggle is
            // ignored and the view model receives no action.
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
    previewContent: @Composable (Modifier) -> Unit,
) {
    MediaProgressSlider(
        progressSliderState,
        { MediaCacheProgressInfo.empty },
        previewContent = previewContent,
    )
}

@Composable
private fun SideSheetsSection(
    state: PlayerControllerState,
    sideSheetController: VideoSideSheetsController,
    onSettings: @Composable (Modifier) -> Unit,
    aspectRatio: VideoAspectRatio,
    viewModel: EpisodeViewModel,
    episodeState: State<EpisodeState>,
    episodeList: List<*>,
    playbackSpeedState: PlaybackSpeedControllerState,
    playbackSpeedSliderState: State<*>,
    gestureFastSkipLockState: PlayerFastSkipLockState,
    playbackState: PlaybackState,
    onSeekRequest: (Long) -> Unit,
    player: MediampPlayer,
    pendingSeekRequest: MutableState<Long?>,
) {
    // Each slot gets its own sheet composable, and extraContent is left empty.
    VideoPreviewSheetDefaults.SideSheets(
        state = state,
        controller = sideSheetController,
        sideSheetContent = { AspectRatioSheet(aspectRatio, viewModel) },
        callbacks = { DanmakuSheet(viewModel, episodeState) },
        dataHolders = { EpisodeSheet(episodeState, episodeList, viewModel) },
        sliderStates = { SpeedSheet(playbackSpeedState, playbackSpeedSliderState, gestureFastSkipLockState) },
        sourceSheetContent = { SourceSheet(episodeState, viewModel) },
        sheetActions = { PlaybackSheet(playbackState, onSeekRequest) },
        extraContent = {},
        onSeek = { SkipSheet(viewModel, player, episodeState, pendingSeekRequest) },
        onSettings = onSettings,
    )
}
