/*
 * Toggles the like on one episode through a use case and writes the returned status into the
 * active state. Requests are dropped when online interaction is intercepted or when the episode
 * number is non-positive. On failure the error is logged, its message is shown in a toast, and the
 * state is left as is.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.shared.domain.episode.model.EpisodeItemLikeStatus

/**
 * [EpisodeAction.ToggleEpisodeItemLike]：调用用例切换集数点赞，成功后写入结果，失败时提示错误。
 */
internal suspend fun EpisodeViewModel.executeToggleEpisodeItemLike(
    state: ChangeableState<EpisodeState.Active>,
    action: EpisodeAction.ToggleEpisodeItemLike,
): ChangedState<EpisodeState> {
    // This is checked before the episode number, so a blocked interaction returns early even for
    // valid input.
    if (interceptUnavailableOnlineInteraction(state.snapshot)) return state.noChange()
    val episodeNum = action.episodeNum
    if (episodeNum <= 0) return state.noChange()

    return toggleEpisodeItemLikeUseCase(
        videoId = state.snapshot.videoId,
        episodeNum = episodeNum,
        playerCode = action.playerCode.orEmpty(),
    )
        .fold(
            ifRight = { status ->
                state.mutate { applyToggleEpisodeItemLikeResult(status, this) }
            },
            ifLeft = { error ->
                logger.w { "toggleEpisodeItemLike failed: episodeNum=$episodeNum error=$error" }
                Toaster.show(error.message)
                state.noChange()
            },
        )
}

/**
 * Hands the update to the state's own withToggleEpisodeItemLikeResult on the given Active state.
 */
internal fun EpisodeViewModel.applyToggleEpisodeItemLikeResult(
    status: EpisodeItemLikeStatus,
    active: EpisodeState.Active,
): EpisodeState.Active = active.withToggleEpisodeItemLikeResult(status)
