/*
 * Closes the report flow: dismissReport clears the reporting comment id and reason, empties the
 * description and resets the block-user flag to false, and invoke hands that reducer to
 * updateState.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Pure reducer for dismiss report
 */
class DismissReportHandler(private val viewModel: CommentViewModel) {
    companion object {
        fun dismissReport(currentState: CommentState): CommentState {
            return currentState.copy(
                reportingCommentId = null,
                reportReason = null,
                reportDescription = "",
                reportBlockUser = false
            )
        }
    }
    
    suspend operator fun invoke(action: CommentAction.DismissReport) {
        viewModel.updateState(Companion::dismissReport)
    }
}
