/*
 * Handles an internal codec line switch by moving the active episode state into a catalog loading
 * phase for the new player code. It returns no change unless video detail has loaded successfully
 * and a player code is active. Otherwise it logs the switch, shows a toast and launches release of
 * every pooled player on the main dispatcher. The returned state keeps the old catalog and old
 * player code inside PlayCatalogState.Loading, so both stay reachable while the new line loads.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.core.system.launchInBackground
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel
import kotlinx.coroutines.Dispatchers

class CodecLineSwitchSpec(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        icls: EpisodeAction.InternalCodecLineSwitch,
    ): ChangedState<EpisodeState> {
        val activeSnapshot = state.snapshot as EpisodeState.Active
        val videoDetailSuccess = activeSnapshot.videoDetail as? VideoDetailState.Success
        // Both guards return noChange, so a switch that arrives before detail succeeds, or while
        // no player is active, is dropped.
        val detail = videoDetailSuccess?.detail ?: return state.noChange()
        val oldCode = activeSnapshot.activePlayerCode ?: return state.noChange()
        val oldCatalog = activeSnapshot.currentCatalog
        EpisodeViewModel.PlaybackLogger.w {
            "event=codec_line_switch videoId=${activeSnapshot.videoId} from=$oldCode to=${icls.playerCode}"
        }
        Toaster.show("当前线路视频编码不兼容，已自动切换线路")
        // The release is launched, not awaited, so the state change below does not wait for it to
        // finish.
        viewModel.launchInBackground(dispatcher = Dispatchers.Main.immediate) {
            viewModel.playerPool.releaseAll()
        }
        return state.mutate {
            withCodecLineSwitchLoading(
                icls = icls,
                model = detail,
                oldCatalog = oldCatalog,
                oldPlayerCode = oldCode,
            )
        }
    }

    private companion object {
        fun EpisodeState.Active.withCodecLineSwitchLoading(
            icls: EpisodeAction.InternalCodecLineSwitch,
            model: VideoDetailUiModel,
            oldCatalog: PlayCatalogUiModel?,
            oldPlayerCode: String,
        ): EpisodeState.Active = copy(
            playCatalog = PlayCatalogState.Loading(
                videoId = videoId,
                loadingPlayerCode = icls.playerCode,
                availablePlayerCodes = model.availablePlayerCodes,
                catalog = oldCatalog,
                previousActivePlayerCode = oldPlayerCode,
                previousPlayersReleased = true,
            ),
        )
    }
}
