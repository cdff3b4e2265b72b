/*
 * Builds a snapshot copy with pageIndex one higher and hands it to the view model's loadVideos
 * with true. No page limit is checked here.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 加载下一页 Reducer
 */
internal class LoadNextPageReducer(private val viewModel: AllFilmViewModel) {
    suspend operator fun invoke(state: ChangeableState<AllFilmState>): ChangedState<AllFilmState> {
        val nextState = state.snapshot.copy(
            pageIndex = state.snapshot.pageIndex + 1,
        )
        return with(viewModel) { state.loadVideos(nextState, true) }
    }
}
