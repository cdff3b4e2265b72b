package com.yy.myuko.shared.presentation.screen.episode.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipLockState
import com.yy.myuko.feature.videoplayer.ui.sheet.VideoSideSheetScope
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.getActivePlayerCode
import com.yy.myuko.shared.presentation.screen.episode.getCurrentCatalog
import com.yy.myuko.shared.presentation.screen.episode.getSelection
import com.yy.myuko.shared.presentation.screen.episode.model.SpeedUiModel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.AspectRatioPanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.LinePanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.ResolutionPanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SelectEpisodePanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanel
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SpeedPanel
import kotlinx.coroutines.flow.MutableStateFlow
import org.openani.mediamp.features.AspectRatioMode
import org.openani.mediamp.features.VideoAspectRatio

@Composable
private fun aspectRatioSheetContent(
    aspectRatio: VideoAspectRatio?,
    episodeViewModel: EpisodeViewModel,
    scope: VideoSideSheetScope,
) {
    // Without an aspect ratio feature, a fixed FIT mode is shown.
    val mode = aspectRatio?.mode ?: remember { MutableStateFlow(AspectRatioMode.FIT) }
    // The panel recomposes whenever the mode flow emits a new mode.
    val aspectRatioMode by mode.collectAsState()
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
    episodeState: State<EpisodeState>,
    scope: VideoSideSheetScope,
) {
    // Each field falls back on its own when the state is not Active: the default configuration,
    // not loaded, and revision 0.
    SkipPanel(
        onBack = scope::goBack,
        configuration = (currentEpisodeState(episodeState) as? EpisodeState.Active)?.skip?.configuration
            ?: SkipConfiguration.default,
        isMetadataLoaded = (currentEpisodeState(episodeState) as? EpisodeState.Active)?.skip?.isLoaded ?: false,
        onUpdate = { update ->
            episodeViewModel.invoke(EpisodeAction.UpdateSkipConfiguration(update))
        },
        configurationRevision = (currentEpisodeState(episodeState) as? EpisodeState.Active)?.skip?.configurationRevision
            ?: 0L,
    )
}

@Composable
private fun lineSheetContent(
    episodeViewModel: EpisodeViewModel,
    episodeState: State<EpisodeState>,
    linePlayers: List<String>,
    scope: VideoSideSheetScope,
) {
    // Only a guard: with no current catalog, no line panel is shown.
    currentEpisodeState(episodeState).getCurrentCatalog() ?: return
    // The current player prefers the selection's player code and falls back to the active player
    // code.
    LinePanel(
        onBack = scope::goBack,
        players = linePlayers,
        currentPlayer = currentEpisodeState(episodeState).getSelection()?.playerCode
            ?: currentEpisodeState(episodeState).getActivePlayerCode(),
        onSelect = { player ->
            episodeViewModel.invoke(EpisodeAction.SelectPlayer(player))
        },
    )
}

@Composable
private fun speedSheetContent(
    playbackSpeed: PlaybackSpeedControllerState,
    setSpeed: State<((Float) -> Unit)?>,
    fastSkipLock: PlayerFastSkipLockState,
    scope: VideoSideSheetScope,
) {
    // Labels come from the float value, so 1.5 shows as "1.5X" and 2 as "2.0X".
    SpeedPanel(
        onBack = scope::goBack,
        speedList = playbackSpeed.speedList.map { speed ->
            SpeedUiModel(
                label = "${speed.toFloat()}X",
                value = speed.toFloat(),
            )
        },
        currentIndex = playbackSpeed.currentIndex,
        onSelect = { speed ->
            setSpeed.value?.invoke(speed) ?: run {
                playbackSpeed.setSpeed(speed)
            }
            fastSkipLock.clear()
        },
    )
}

@Composable
private fun episodeSheetContent(
    episodeState: State<EpisodeState>,
    episodeViewModel: EpisodeViewModel,
    scope: VideoSideSheetScope,
) {
    val catalog = currentEpisodeState(episodeState).getCurrentCatalog() ?: return
    // The panel needs both a catalog and a selection; if either is missing, nothing is shown.
    val selection = currentEpisodeState(episodeState).getSelection() ?: return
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
    onSelectQuality: (String) -> Unit,
    scope: VideoSideSheetScope,
) {
    // Reset whenever the playback state changes; a playing state overrides it with its own selection.
    var selectedQualityIndex by remember(playbackState) { mutableStateOf(0) }
    // Any state other than Playing yields no options, and the index stays 0.
    val qualityOptions = when (val state = playbackState) {
        is PlaybackState.Playing -> state.apply {
            // Inside apply, this.selectedQualityIndex is the Playing state's index, while the bare
            // name is the local state being overwritten with it.
            selectedQualityIndex = this.selectedQualityIndex
        }.qualityOptions

        else -> emptyList()
    }
    // Only the option's quality string is passed on; the index shown comes from the playback
    // state.
    ResolutionPanel(
        onBack = scope::goBack,
        qualityOptions = qualityOptions,
        selectedQualityIndex = selectedQualityIndex,
        onSelect = { option ->
            onSelectQuality(option.quality)
        },
    )
}
