/*
 * Puts the films from a SetRecommendations action into the active state's recommendations by
 * applying a receiver lambda through state.mutate.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class SetRecommendationsReducer {

    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        recommendations: EpisodeAction.SetRecommendations,
    ): ChangedState<EpisodeState> = state.mutate(applyRecommendations(recommendations))

    /**
     * Replaces the list rather than appending to it, so an action with an empty list clears
     * recommendations.
     */
    private fun applyRecommendations(
        recommendations: EpisodeAction.SetRecommendations,
    ): EpisodeState.Active.() -> EpisodeState.Active = {
        copy(recommendations = recommendations.films)
    }
}
