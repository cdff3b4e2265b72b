/*
 * Draws the video player's bottom control bar by filling the positional slots of
 * PlayerControllerBar: a play/pause, next and danmaku button row, progress texts, a weighted
 * progress slider, an optional danmaku input box and a trailing action group. Whether the play or
 * pause icon shows comes from collecting the player's playbackState flow. Every other choice
 * follows the Boolean flags and click callbacks the caller passes in. The trailing group switches
 * between three layouts through showFullControls and showFullscreenIcon.
 */
package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.EnterFullscreen
import com.yy.myuko.shared.presentation.res.icon.Pause
import com.yy.myuko.shared.presentation.res.icon.PlayNext
import com.yy.myuko.shared.presentation.res.icon.PlayStart
import com.yy.myuko.shared.presentation.res.icon.expand
import com.yy.myuko.shared.presentation.res.icon.playNext
import com.yy.myuko.shared.presentation.res.icon.playPause
import com.yy.myuko.shared.presentation.res.icon.playStart
import com.yy.myuko.shared.presentation.res.icon.playUp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.LevelController
import com.yy.myuko.feature.videoplayer.ui.progress.MediaIndicatorText
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressIndicatorText
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerBar
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerDefaults
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState
import com.yy.myuko.shared.presentation.res.icon.PlayDanmakuClosed
import com.yy.myuko.shared.presentation.res.icon.PlayDanmakuSet
import com.yy.myuko.shared.presentation.res.icon.dynamic.PlayDanmakuOpenedIcon
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.togglePause

/**
 * Each of these vals is a ready composable slot that draws one AppIcons vector tinted white, with
 * a fixed content description.
 */
internal val portraitFullscreenIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playUp,
        contentDescription = "竖屏全屏",
        tint = Color.White,
    )
}

internal val playStartIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playStart,
        contentDescription = "播放",
        tint = Color.White,
    )
}

internal val pauseIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playPause,
        contentDescription = "暂停",
        tint = Color.White,
    )
}

internal val playNextIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.playNext,
        contentDescription = "下一集",
        tint = Color.White,
    )
}

internal val landscapeFullscreenIcon: @Composable () -> Unit = {
    Icon(
        imageVector = AppIcons.expand,
        contentDescription = "横屏全屏",
        tint = Color.White,
    )
}

/**
 * Nine parameters have no default: the player, controller state, layout flag, gesture family,
 * slider and speed states, audio controller, fullscreen callback and danmaku-sheet callback. Every
 * other parameter has a default. onPlayPauseClick defaults to toggling playerState directly, so
 * callers that pass nothing still get a working play button.
 */
@Composable
fun PlayerBottomBar(
    playerState: MediampPlayer,
    playerControllerState: PlayerControllerState,
    showFullControls: Boolean,
    gestureFamily: GestureFamily,
    progressSliderState: PlayerProgressSliderState,
    playbackSpeedControllerState: PlaybackSpeedControllerState,
    audioController: LevelController,
    onFullscreenChanged: (Boolean) -> Unit,
    onPlayNextClick: () -> Unit = { },
    showFullscreenIcon: Boolean = false,
    onShowDanmakuSheet: () -> Unit,
    onPlayPauseClick: () -> Unit = { playerState.togglePause() },
    showNextButton: Boolean = true,
    showDanmakuControls: Boolean = true,
    isSkipEnabled: Boolean = true,
    showPlaySource: Boolean = true,
    showSelectEpisode: Boolean = true,
    showResolution: Boolean = true,
    resolutionLabel: String = "清晰度",
    progressOverlay: (@Composable BoxScope.() -> Unit)? = null,
    onNextClick: () -> Unit = { },
    onDanmakuToggleClick: () -> Unit = { },
    onDanmakuInputClick: () -> Unit = { },
    onSkipHeaderClick: () -> Unit = { },
    onPlaySourceClick: () -> Unit = { },
    onPlaySpeedClick: () -> Unit = { },
    onSelectEpisodeClick: () -> Unit = { },
    onResolutionClick: () -> Unit = { },
) {
    // Slots are passed by position. They are, in order: leading controls, progress text, two
    // indicator texts, slider, danmaku input, trailing actions, then the full-controls flag.
    PlayerControllerBar(
        {
            // The remember is keyed on the player, so the mapped flow is not rebuilt on every
            // recomposition. The value reads false, and so shows the play icon, until the first
            // emission.
            val isPlaying by remember(playerState) { playerState.playbackState.map { it.isPlaying } }.collectAsStateWithLifecycle(initialValue = false)
            if (isPlaying) {
                IconButton(onPlayPauseClick) { AppIcons.Pause() }
            } else {
                IconButton(onPlayPauseClick) { AppIcons.PlayStart() }
            }

            if (showNextButton) {
                IconButton(onNextClick) { AppIcons.PlayNext() }
            }

            // isSkipEnabled enables both the toggle button and the settings button. While it is
            // false, the opened icon and the settings icon switch to the theme's disabled color.
            // The closed icon keeps its own colors through Color.Unspecified.
            IconButton(
                onClick = onDanmakuToggleClick,
                enabled = isSkipEnabled,
            ) {
                if (showDanmakuControls) {
                    PlayDanmakuOpenedIcon(
                        if (isSkipEnabled) MyukoTheme.colorScheme.brandColor else MyukoTheme.colorScheme.textAndIconColorDisabled,
                    )
                } else {
                    Icon(
                        imageVector = AppIcons.PlayDanmakuClosed(),
                        contentDescription = "弹幕开关",
                        tint = Color.Unspecified,
                    )
                }
            }
            // The settings button exists only while danmaku controls are shown, and it opens the
            // danmaku sheet through onShowDanmakuSheet.
            if (showDanmakuControls) {
                IconButton(
                    onClick = onShowDanmakuSheet,
                    enabled = isSkipEnabled,
                ) {
                    Icon(
                        imageVector = AppIcons.PlayDanmakuSet,
                        contentDescription = "弹幕设置",
                        tint = if (isSkipEnabled) Color.White else MyukoTheme.colorScheme.textAndIconColorDisabled,
                    )
                }
            }
        },
        {
            MediaProgressIndicatorText(progressSliderState)
        },
        {
            MediaIndicatorText(true, progressSliderState)
        },
        {
            MediaIndicatorText(false, progressSliderState)
        },
        {
            // The remembered empty flow is the same instance across recompositions and never
            // emits. weight(1f) gives the slider the row width that the surrounding items leave
            // free.
            PlayerControllerDefaults.MediaProgressSlider(
                progressSliderState,
                remember { flow { } },
                Modifier.weight(1f).padding(horizontal = MyukoTheme.paddings.large),
                showFullControls = showFullControls,
                progressOverlay = progressOverlay,
            )
        },
        {
            if (showDanmakuControls) {
                PlayerControllerDefaults.DanmakuInputBox(onDanmakuInputClick)
            }
        },
        {
            // There are three layouts. Full controls show skip and speed, plus source, episode and
            // resolution when their flags allow. Otherwise a single FullscreenIcon appears when
            // showFullscreenIcon is set. Failing that, separate enter-fullscreen and next buttons
            // appear.
            if (showFullControls) {
                PlayerControllerDefaults.SkipHeaderTailerIcon(onSkipHeaderClick)
                if (showPlaySource) {
                    PlayerControllerDefaults.PlaySourceIcon(onPlaySourceClick)
                }
                // The label is the current speed followed by x; for example, 1.5 gives "1.5x".
                PlayerControllerDefaults.PlaySpeedIcon("${playbackSpeedControllerState.currentSpeed}x", onPlaySpeedClick)
                if (showSelectEpisode) {
                    PlayerControllerDefaults.SelectEpisodeIcon(onSelectEpisodeClick)
                }
                if (showResolution) {
                    PlayerControllerDefaults.ResolutionIcon(resolutionLabel, onResolutionClick)
                }
            } else if (showFullscreenIcon) {
                // This button always requests entering fullscreen by passing true, and never
                // requests leaving it.
                PlayerControllerDefaults.FullscreenIcon(false, { onFullscreenChanged(true) })
            } else {
                IconButton({ onFullscreenChanged(true) }) { AppIcons.EnterFullscreen() }
                IconButton(onPlayNextClick) { AppIcons.PlayNext() }
            }
        },
        showFullControls,
    )
}
