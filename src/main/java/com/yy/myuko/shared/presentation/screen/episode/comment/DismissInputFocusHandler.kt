/*
 * Hides the reply input when focus is dismissed and steps the reply target back to its previous
 * actual target; a null target stays null.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

internal class DismissInputFocusHandler(
    private val viewModel: CommentViewModel
) {
    suspend operator fun invoke(action: CommentAction.DismissInputFocus) {
        viewModel.updateState { state ->
            state.dismissInputFocusState()
        }
    }

    private fun CommentState.dismissInputFocusState(): CommentState =
        copy(
            replyInputVisible = false,
            replyTargetContext = replyTargetContext?.getPreviousActualTarget(),
        )
}
