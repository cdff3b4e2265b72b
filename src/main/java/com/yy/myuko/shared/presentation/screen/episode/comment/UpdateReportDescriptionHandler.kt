/*
 * Keeps the report description in state as the user edits it: updateReportDescription replaces
 * reportDescription with the action's text as given, and invoke applies it via updateState.
 * dismissReport in DismissReportHandler clears the text again.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Pure reducer for report description update
 */
class UpdateReportDescriptionHandler(private val viewModel: CommentViewModel) {
    companion object {
        fun updateReportDescription(
            action: CommentAction.UpdateReportDescription,
            currentState: CommentState
        ): CommentState {
            return currentState.copy(
                reportDescription = action.description
            )
        }
    }
    
    suspend operator fun invoke(action: CommentAction.UpdateReportDescription) {
        viewModel.updateState { state ->
            updateReportDescription(action, state)
        }
    }
}
