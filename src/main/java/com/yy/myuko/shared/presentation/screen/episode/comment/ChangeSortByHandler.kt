/*
 * Switches the comment sort order: changeSortBy copies the state with the new sortBy, sets
 * isLoading and raises sortByChanged, and invoke applies it through updateState before reloading
 * page 1 with forceRefresh.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Update state with new sort and reload
 */
class ChangeSortByHandler(private val viewModel: CommentViewModel) {
    companion object {
        fun changeSortBy(
            action: CommentAction.ChangeSortBy,
            currentState: CommentState
        ): CommentState {
            return currentState.copy(
                isLoading = true,
                sortByChanged = true,
                sortBy = action.sortBy
            )
        }
    }
    
    suspend operator fun invoke(action: CommentAction.ChangeSortBy) {
        // A repeated choice of the current sort returns here, so no state change and no reload
        // happen.
        if (viewModel.state.value.sortBy == action.sortBy) return // No change needed
        
        viewModel.updateState { state ->
            changeSortBy(action, state)
        }
        // Reload comments with new sort order
        viewModel.loadComments(page = 1, forceRefresh = true)
    }
}
