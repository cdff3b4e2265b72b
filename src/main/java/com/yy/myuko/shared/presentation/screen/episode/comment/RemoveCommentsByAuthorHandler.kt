/*
 * Hides a blocked author's comments: invoke checks both ids and the current user, records the
 * block in blockedAuthorStore, then applies removeCommentsByAuthor through updateState, which
 * filters the list and the detail comment with removeReportedComments.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Internal action for removing comments by an author (when blocking)
 */
class RemoveCommentsByAuthorHandler(private val viewModel: CommentViewModel) {
    companion object {
        fun removeCommentsByAuthor(
            viewModel: CommentViewModel,
            action: CommentAction.InternalRemoveCommentsByAuthor,
            currentState: CommentState
        ): CommentState {
            val filteredComments = viewModel.removeReportedComments(
                comments = currentState.comments,
                commentId = "",
                authorId = action.authorId
            )
            // The detail comment is filtered as a one-item list; if it is removed, firstOrNull
            // gives null and the detail is cleared, and a null detail stays null.
            val filteredDetailComment = currentState.detailComment?.let { detail ->
                viewModel.removeReportedComments(
                    comments = listOf(detail),
                    commentId = "",
                    authorId = action.authorId
                ).firstOrNull()
            }
            // Example: 10 comments filtered to 7 gives removedCount 3, so a totalCount of 25
            // becomes 22; coerceAtLeast stops it from going below 0.
            val removedCount = currentState.comments.size - filteredComments.size
            return currentState.copy(
                comments = filteredComments,
                totalCount = (currentState.totalCount - removedCount).coerceAtLeast(0),
                detailComment = filteredDetailComment
            )
        }
    }

    suspend operator fun invoke(action: CommentAction.InternalRemoveCommentsByAuthor) {
        // Blank ids, or an account other than the current user, end the call before anything is
        // recorded or removed.
        if (action.accountId.isBlank() || action.authorId.isBlank()) return
        if (viewModel.state.value.currentUserId != action.accountId) return

        viewModel.blockedAuthorStore.record(action.accountId, action.authorId)

        viewModel.updateState { currentState ->
            removeCommentsByAuthor(viewModel, action, currentState)
        }
    }
}
