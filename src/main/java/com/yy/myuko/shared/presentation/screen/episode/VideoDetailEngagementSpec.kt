/*
 * Loads engagement data for the current video and merges it into the active episode state.
 */
package com.yy.myuko.shared.presentation.screen.episode

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

class VideoDetailEngagementSpec(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
    ): ChangedState<EpisodeState> {
        // The use case takes a list, so one id is sent and the matching entry is picked out. A
        // result without that id, or a failure, which is only logged, leaves the state unchanged.
        return when (val result = viewModel.getVideoDetailEngagementUseCase(listOf(state.snapshot.videoId))) {
            is Either.Right -> {
                val engagement = result.value.firstOrNull { it.videoId == state.snapshot.videoId }
                if (engagement != null) {
                    state.mutate { withVideoDetailEngagement(engagement) }
                } else {
                    state.noChange()
                }
            }

            is Either.Left -> {
                viewModel.logger.w { "getVideoDetailEngagement failed: ${result.value.message}" }
                state.noChange()
            }
        }
    }
}
