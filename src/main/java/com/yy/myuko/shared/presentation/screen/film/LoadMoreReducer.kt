/*
 * Filters load-more requests. A request is ignored while any load is running, and it shows an
 * end-of-list message when the last page is already reached. Otherwise it only sets isLoadingMore
 * and does no fetching itself.
 */
package com.yy.myuko.shared.presentation.screen.film

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 加载更多 Reducer（FlowReduxStateMachine onAction<AllFilmAction.LoadMore> 对齐）
 */
internal class LoadMoreReducer(private val viewModel: AllFilmViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<AllFilmState>,
        action: AllFilmAction.LoadMore,
    ): ChangedState<AllFilmState> {
        val snapshot = state.snapshot
        if (snapshot.isLoading || snapshot.isLoadingMore) return state.noChange()

        // With no result or no page info yet, one page is assumed, so a request on page 1 shows
        // the end message.
        val totalPages = snapshot.allVideosResult?.pageInfo?.pages ?: 1

        if (snapshot.pageIndex >= totalPages) {
            viewModel.poseEffect(AllFilmEffect.ShowMessage("没有更多了"))
            return state.noChange()
        }

        return state.mutate {
            markLoadingMore(this)
        }
    }

    companion object {
        fun markLoadingMore(state: AllFilmState): AllFilmState =
            state.copy(isLoadingMore = true)
    }
}
