/*
 * Closes the comment menu by clearing menuCommentId; invoke passes the hideMenu reducer to
 * updateState and reads nothing from the action.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Pure reducer for hide menu update
 */
class HideMenuHandler(private val viewModel: CommentViewModel) {
    companion object {
        fun hideMenu(currentState: CommentState): CommentState {
            return currentState.copy(
                menuCommentId = null
            )
        }
    }
    
    suspend operator fun invoke(action: CommentAction.HideMenu) {
        viewModel.updateState(Companion::hideMenu)
    }
}
