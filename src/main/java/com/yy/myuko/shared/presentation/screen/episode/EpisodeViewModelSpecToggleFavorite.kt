/*
 * Toggles the favorite flag for the current video and reports the outcome with a toast. The
 * current flag and favorite id are sent to the use case. On success, a centered message chosen by
 * the returned flag is shown and the result is merged in. On failure, the error message is shown
 * and withToggleFavoriteError is applied.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastConfig
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPosition
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed

/**
 * [EpisodeAction.ToggleFavorite]：调用用例切换收藏，成功后提示并写入结果，失败时提示错误。
 */
internal suspend fun EpisodeViewModel.executeToggleFavorite(
    state: ChangeableState<EpisodeState.Active>,
    action: EpisodeAction.ToggleFavorite,
): ChangedState<EpisodeState> {
    if (interceptUnavailableOnlineInteraction(state.snapshot)) return state.noChange()
    // This value is captured before the call, so both branches use the favorite state as it was
    // when the toggle began.
    val currentState = state.snapshot.favoriteState
    // While a favorite request is marked as loading, further toggles are ignored.
    if (currentState.isLoading) return state.noChange()

    return toggleFavoriteUseCase(
        videoId = state.snapshot.videoId,
        currentIsFavorited = currentState.isFavorited,
        currentFavoriteId = currentState.favoriteId,
    )
        .fold(
            ifRight = { status ->
                val toastText = if (status.isFavorited) "已收藏" else "已取消收藏"
                Toaster.succeed(toastText, ToastConfig(position = ToastPosition.Center))
                state.mutate {
                    // The previous flag is passed along with the returned status instead of being
                    // read again from the state being changed.
                    withToggleFavoriteResult(status, currentState.isFavorited)
                }
            },
            ifLeft = { error ->
                Toaster.show(error.message)
                state.mutate { withToggleFavoriteError(currentState) }
            },
        )
}
