/*
 * Stores the reason chosen for the pending report, replacing any earlier choice; no login check
 * runs and no other field changes here.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

internal class UpdateReportReasonHandler(
    private val viewModel: CommentViewModel
) {
    suspend operator fun invoke(action: CommentAction.UpdateReportReason) {
        viewModel.updateState { state -> state.updateReportReasonState(action) }
    }

    private fun CommentState.updateReportReasonState(action: CommentAction.UpdateReportReason): CommentState =
        copy(
            reportReason = action.reason,
        )
}
