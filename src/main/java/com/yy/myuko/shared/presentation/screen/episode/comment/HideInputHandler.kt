/*
 * Makes the same state change as DismissInputFocusHandler for the HideInput action: input hidden,
 * reply target stepped back via getPreviousActualTarget, null kept null.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

internal class HideInputHandler(
    private val viewModel: CommentViewModel
) {
    suspend operator fun invoke(action: CommentAction.HideInput) {
        viewModel.updateState { state ->
            state.hideReplyInputState()
        }
    }

    private fun CommentState.hideReplyInputState(): CommentState =
        copy(
            replyInputVisible = false,
            replyTargetContext = replyTargetContext?.getPreviousActualTarget(),
        )
}
