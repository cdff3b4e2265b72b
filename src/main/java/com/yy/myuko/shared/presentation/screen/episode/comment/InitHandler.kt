package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Logic class for Init action
 */
class InitHandler(private val viewModel: CommentViewModel) {
    companion object {
        /**
         * Pure reducer for Init state transformation
         */
        fun applyInit(action: CommentAction.Init, currentState: CommentState): CommentState {
            // Copies only videoId, episodeNum and the loading flag; all other fields, including
            // existing comments, keep their previous values.
            return currentState.copy(
                videoId = action.videoId,
                episodeNum = action.episodeNum,
                isLoading = true
            )
        }
    }
    
    /**
     * The state update finishes before loading starts, so isLoading is already true.
     */
    suspend operator fun invoke(action: CommentAction.Init) {
        // Update state with initialization parameters
        viewModel.updateState { state ->
            applyInit(action, state)
        }
        
        // Start loading comments immediately after state update
        viewModel.loadComments(page = 1, forceRefresh = true)
    }
}
