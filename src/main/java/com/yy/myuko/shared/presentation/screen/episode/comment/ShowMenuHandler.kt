/*
 * Opens the menu for one comment: showMenu copies the state with menuCommentId set to the action's
 * commentId, and invoke applies it via updateState. Only one id is held, so a new one replaces the
 * old.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Pure reducer for show menu update
 */
class ShowMenuHandler(private val viewModel: CommentViewModel) {
    companion object {
        fun showMenu(
            action: CommentAction.ShowMenu,
            currentState: CommentState
        ): CommentState {
            return currentState.copy(
                menuCommentId = action.commentId
            )
        }
    }
    
    suspend operator fun invoke(action: CommentAction.ShowMenu) {
        viewModel.updateState { state ->
            showMenu(action, state)
        }
    }
}
