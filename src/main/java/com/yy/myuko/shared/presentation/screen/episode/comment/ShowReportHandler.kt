/*
 * Opens the report flow for a logged-in user: hides the reply input, sets the comment as pending
 * report target and clears the reason, detail and reporting flag left from any earlier report.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

internal class ShowReportHandler(
    private val viewModel: CommentViewModel
) {
    suspend operator fun invoke(action: CommentAction.ShowReport) {
        if (!viewModel.requireLoggedIn()) return
        viewModel.updateState { state -> state.showReportState(action) }
    }

    private fun CommentState.showReportState(action: CommentAction.ShowReport): CommentState =
        copy(
            replyInputVisible = false,
            pendingReportTarget = action.comment,
            reportReason = null,
            reportDetail = "",
            reporting = false,
        )
}
