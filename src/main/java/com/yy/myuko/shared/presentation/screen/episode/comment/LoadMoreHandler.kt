/*
 * Asks for the next page of comments only when more exist and no load, pull-to-refresh or sort is
 * already running.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

internal class LoadMoreHandler(private val viewModel: CommentViewModel) {
    suspend operator fun invoke(action: CommentAction.LoadMore) {
        val currentState = viewModel.state.value
        if (!currentState.isLoadingMore && !currentState.isPullToRefresh && !currentState.isSortingComments && currentState.hasMore) {
            viewModel.updateState { copy(isLoadingMore = true) }
            // The page comes from the snapshot, so on page 2 this loads page 3.
            viewModel.loadComments(currentState.pageIndex + 1, false)
        }
    }
}
