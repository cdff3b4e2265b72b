/*
 * Reloads the first page of comments: startRefresh only sets isLoading, and invoke applies it and
 * then calls loadComments with page 1 and forceRefresh.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Pure reducer for Refresh action
 */
class RefreshHandler(private val viewModel: CommentViewModel) {
    companion object {
        fun startRefresh(currentState: CommentState): CommentState {
            return currentState.copy(
                isLoading = true
            )
        }
    }
    
    suspend operator fun invoke(action: CommentAction.Refresh) {
        // Start refresh immediately
        viewModel.updateState(Companion::startRefresh)
        // The state update comes first, so isLoading is already true when the load starts.
        viewModel.loadComments(page = 1, forceRefresh = true)
    }
}
