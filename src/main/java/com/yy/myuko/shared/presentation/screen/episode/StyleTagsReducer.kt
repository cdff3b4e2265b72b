/*
 * Resolves style tags for a pending video detail and writes them into the active state's
 * successful video detail, clearing the pending marker in the same mutation. Nothing changes when
 * no detail is pending. If the video detail is not a Success, only the pending marker is cleared.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.mapper.toUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeTagUiModel

internal class StyleTagsReducer(
    private val viewModel: EpisodeViewModel,
) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
    ): ChangedState<EpisodeState> {
        val detail = state.snapshot.pendingStyleTagDetail
            ?: return state.noChange()
        // Tags are resolved before the Success check, so resolution still runs when its result is
        // later dropped.
        val tags = viewModel.resolveVideoStyleTagsUseCase(detail).toUiModel().tags
        val current =
            state.snapshot.videoDetail as? VideoDetailState.Success
                ?: return state.mutate(clearPendingStyleTagDetail())
        return state.mutate(applyStyleTags(tags, current))
    }

    private fun applyStyleTags(
        tags: List<EpisodeTagUiModel>,
        current: VideoDetailState.Success,
    ): EpisodeState.Active.() -> EpisodeState.Active = {
        applyStyleTags(tags, current)
    }

    private fun EpisodeState.Active.applyStyleTags(
        tags: List<EpisodeTagUiModel>,
        current: VideoDetailState.Success,
    ): EpisodeState.Active =
        copy(
            pendingStyleTagDetail = null,
            videoDetail = VideoDetailState.Success(current.detail.copy(tags = tags), current.origin),
        )

    private fun clearPendingStyleTagDetail(): EpisodeState.Active.() -> EpisodeState.Active = {
        copy(pendingStyleTagDetail = null)
    }
}
