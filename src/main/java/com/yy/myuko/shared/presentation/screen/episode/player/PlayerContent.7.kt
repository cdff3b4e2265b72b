package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureFamily
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.player.panel.DanmakuSettingsPanel
import org.openani.mediamp.MediampPlayer

/**
 * Builds the danmaku settings side sheet and turns its callbacks into EpisodeAction values on
 * EpisodeViewModel.
 */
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
    // viewModel returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // reuses it and the factory lambda runs only when none exists yet.
    val model: EpisodeViewModel = viewModel { EpisodeViewModel() }
    // Every emission of model.state recomposes the panel with fresh config and blocked-word data.
    val state by model.state.collectAsState()
    // Plain remember, not rememberSaveable, so this resets to false whenever this composable
    // leaves composition.
    var danmakuBlockedWordsVisible by remember { mutableStateOf(false) }

    // The panel takes its arguments by position, so their order must match its parameter list;
    // swapping two same-typed callbacks would still compile.
    VideoScaffold(
        modifier = modifier,
        sideSheets = {
            SideSheets(
                danmakuSettings = {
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
 * The modal layer counts as visible when either a menu sheet or a side sheet is shown; false only
 * when both are hidden.
 */
fun isPlayerContentModalLayerVisible(anyMenuSheetVisible: Boolean, sideSheetVisible: Boolean): Boolean =
    anyMenuSheetVisible || sideSheetVisible
