/*
 * Fetches the single continue-watching item from the play history repository and writes it into
 * HomeState. On failure it posts a message effect and leaves the state untouched.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.playhistory.model.ContinueWatchingItem

/**
 * 続きから見る動画1本の読み込みとUI状態反映。
 */

/**
 * 続きから見る動画が決まったことをUI状態へ反映する。
 */
internal fun applyContinueWatchingItem(
    item: ContinueWatchingItem?,
    state: HomeState
): HomeState {
    // A null item is stored as is, which clears any item shown before.
    return state.copy(continueWatchingItem = item)
}

/**
 * 続きから見る動画1本を取得する。失敗時はメッセージを出して現在のUI状態を維持する。
 */
internal suspend fun loadContinueWatchingItem(
    viewModel: HomeViewModel,
    state: ChangeableState<HomeState>
): ChangedState<HomeState> {
    // Right holds the item, which may be null; Left holds an error whose message is shown to the
    // user.
    return when (val result = viewModel.playHistoryRepository.getContinueWatchingItem()) {
        is Either.Right -> state.mutate {
            applyContinueWatchingItem(result.value, this)
        }
        is Either.Left -> {
            viewModel.poseEffect(HomeEffect.ShowMessage(result.value.message))
            state.noChange()
        }
    }
}
