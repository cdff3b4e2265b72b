/*
 * Stores the report form's block-user choice: updateReportBlockUser copies action.blockUser into
 * reportBlockUser, and invoke applies it via updateState. dismissReport in DismissReportHandler
 * later resets this flag to false.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Pure reducer for report block user update
 */
class UpdateReportBlockUserHandler(private val viewModel: CommentViewModel) {
    companion object {
        fun updateReportBlockUser(
            action: CommentAction.UpdateReportBlockUser,
            currentState: CommentState
        ): CommentState {
            return currentState.copy(
                reportBlockUser = action.blockUser
            )
        }
    }
    
    suspend operator fun invoke(action: CommentAction.UpdateReportBlockUser) {
        viewModel.updateState { state ->
            updateReportBlockUser(action, state)
        }
    }
}
