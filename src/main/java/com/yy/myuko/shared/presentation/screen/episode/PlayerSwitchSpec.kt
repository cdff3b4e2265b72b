/*
 * Handles a user's player selection by putting the active episode state into a catalog loading
 * phase for the chosen player code. Choosing the code that is already active returns no change.
 * Otherwise it shows a toast, launches release of all pooled players on the main dispatcher
 * without awaiting it, and swaps in PlayCatalogState.Loading.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.core.system.launchInBackground
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel
import kotlinx.coroutines.Dispatchers

class PlayerSwitchSpec(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        player: EpisodeAction.SelectPlayer,
    ): ChangedState<EpisodeState> {
        val activeSnapshot = state.snapshot as EpisodeState.Active
        val videoDetailSuccess = activeSnapshot.videoDetail as? VideoDetailState.Success
        // Unlike the codec line switch, this path requires neither loaded detail nor an active
        // code, so both may be null.
        val detail = videoDetailSuccess?.detail
        val oldCode = activeSnapshot.activePlayerCode
        val oldCatalog = activeSnapshot.currentCatalog
        if (player.playerCode == oldCode) {
            return state.noChange()
        }
        Toaster.show("切换中，请稍候")
        viewModel.launchInBackground(dispatcher = Dispatchers.Main.immediate) {
            viewModel.playerPool.releaseAll()
        }
        return state.mutate {
            withPlayerSwitchLoading(
                player = player,
                model = detail,
                oldCatalog = oldCatalog,
                oldPlayerCode = oldCode,
            )
        }
    }

    private companion object {
        /**
         * With no loaded detail the available codes become an empty list, and a null previous code
         * passes through unchanged: a first selection made while no player is active records
         * previousActivePlayerCode as null.
         */
        fun EpisodeState.Active.withPlayerSwitchLoading(
            player: EpisodeAction.SelectPlayer,
            model: VideoDetailUiModel?,
            oldCatalog: PlayCatalogUiModel?,
            oldPlayerCode: String?,
        ): EpisodeState.Active = copy(
            playCatalog = PlayCatalogState.Loading(
                videoId = videoId,
                loadingPlayerCode = player.playerCode,
                availablePlayerCodes = model?.availablePlayerCodes ?: emptyList(),
                catalog = oldCatalog,
                previousActivePlayerCode = oldPlayerCode,
                previousPlayersReleased = true,
            ),
        )
    }
}
