/*
 * Switches the reply sort order, resetting reply paging to page 1 and marking a sort in progress
 * before replies are reloaded.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

internal class ChangeReplySortByHandler(private val viewModel: CommentViewModel) {
    suspend operator fun invoke(by: CommentAction.ChangeReplySortBy) {
        // When the requested sort matches the current one, this returns before touching state, so
        // no reload starts.
        if (viewModel.state.value.replySortBy == by.sortBy) return
        val detailCommentId = viewModel.state.value.detailComment?.id
        viewModel.updateState {
            copy(
                replySortBy = by.sortBy,
                replyPageIndex = 1,
                isSortingReplies = true,
                isLoadingMoreReplies = false,
            )
        }
        // With no open detail comment id, any running reply load is cancelled instead of
        // reloading.
        if (!detailCommentId.isNullOrBlank()) {
            viewModel.restartReplyLoad(
                commentId = detailCommentId,
                pageIndex = 1,
                sortBy = by.sortBy,
            )
        } else {
            viewModel.cancelReplyLoad()
        }
    }
}
