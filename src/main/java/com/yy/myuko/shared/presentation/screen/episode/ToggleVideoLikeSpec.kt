/*
 * Toggles the like on the current video and writes either the use case result or an error state
 * into the active episode state.
 */
package com.yy.myuko.shared.presentation.screen.episode

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster

class ToggleVideoLikeSpec(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        like: EpisodeAction.ToggleVideoLike,
    ): ChangedState<EpisodeState> {
        // Returns unchanged when the view model intercepts the interaction for this snapshot.
        if (viewModel.interceptUnavailableOnlineInteraction(state.snapshot)) {
            return state.noChange()
        }

        val current = state.snapshot.likeState
        // While likeState is loading, a new toggle is ignored rather than sent again.
        if (current.isLoading) return state.noChange()
        return when (val result = viewModel.toggleLikeUseCase(state.snapshot.videoId)) {
            is Either.Right -> {
                state.mutate { withToggleVideoLikeResult(result.value) }
            }

            is Either.Left -> {
                viewModel.logger.w { "toggleLike failed: error=${result.value}" }
                Toaster.show(result.value.message)
                // Passes the like state that was read before the request was made.
                state.mutate { withToggleVideoLikeError(current) }
            }
        }
    }
}
