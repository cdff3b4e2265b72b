/*
 * Fetches recommendations for the active episode's videoId and passes them back through the view
 * model as a SetRecommendations action instead of changing state directly. A failure is only
 * logged, so state stays as it was.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State
import com.yy.myuko.shared.domain.home.model.HomeVideo
import com.yy.myuko.shared.presentation.screen.main.home.mapper.toFilmUiModel

internal class LoadRecommendations(
    private val viewModel: EpisodeViewModel,
) {
    suspend operator fun invoke(state: State<EpisodeState.Active>) {
        // Skip loading when recommendations are already present
        if (state.snapshot.recommendations.isNotEmpty()) return
        // Passes fixed paging and category arguments and gets an Either back. A right result is
        // mapped to film UI models, and a left result is logged as a warning.
        viewModel.getRecommendationsUseCase(
            videoId = state.snapshot.videoId,
            pageSize = 9,
            categoriesString = "0",
        )
            .onRight { recommendationResult ->
                viewModel.dispatchAction(
                    EpisodeAction.SetRecommendations(
                        recommendationResult.videos.map(HomeVideo::toFilmUiModel),
                    ),
                )
            }
            .onLeft { error ->
                viewModel.logger.w {
                    "loadRecommendations: failed: ${error.message}"
                }
            }
    }
}
