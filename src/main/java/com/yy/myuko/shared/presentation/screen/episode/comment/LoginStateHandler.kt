/*
 * Reacts to login changes by comparing the tracker's account key before and after recording the
 * new state, then either wiping and reloading comments or filtering blocked authors out of the
 * loaded ones in place.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.domain.auth.model.LoginState

internal class LoginStateHandler(
    private val viewModel: CommentViewModel
) {
    // A changed account reloads the comments; otherwise the loaded ones are re-filtered for the current user.
    suspend operator fun invoke(loginState: LoginState) {
        // The snapshot must come before update, or both keys would match and the reload branch
        // could never run.
        val previousAccountKey = viewModel.accountSessionTracker.snapshot()
        viewModel.accountSessionTracker.update(loginState)
        val currentAccountKey = viewModel.accountSessionTracker.snapshot()
        // Any state other than LoggedIn gives an empty user id, and that is what gets stored as
        // authenticatedUserId.
        val currentUserId = (loginState as? LoginState.LoggedIn)?.userId.orEmpty()
        // With a blank video id there is nothing to reload, so even an account change falls
        // through to re-filtering.
        if (previousAccountKey != currentAccountKey && viewModel.state.value.videoId.isNotBlank()) {
            viewModel.cancelReplyLoad()
            viewModel.updateState { it.resetStateForUser(currentUserId) }
            viewModel.loadComments(page = 1, resetDetail = true)
        } else {
            viewModel.updateState { it.refreshFilteredCommentsForUser(viewModel, currentUserId) }
        }
    }

    private companion object {
        /**
         * Drops the comment list, the detail and any pending report; currentPage goes to 0 before
         * the page 1 load.
         */
        fun CommentState.resetStateForUser(userId: String): CommentState = copy(
            comments = emptyList(),
            currentPage = 0,
            hasMore = true,
            detailComment = null,
            pendingReportTarget = null,
            reportReason = null,
            reportDetail = "",
            reporting = false,
            authenticatedUserId = userId,
        )

        fun CommentState.refreshFilteredCommentsForUser(
            viewModel: CommentViewModel,
            userId: String,
        ): CommentState = copy(
            comments = viewModel.withoutBlockedAuthors(comments, userId),
            detailComment = detailComment?.let { viewModel.withoutBlockedAuthors(listOf(it), userId).firstOrNull() },
            authenticatedUserId = userId,
        )
    }
}
