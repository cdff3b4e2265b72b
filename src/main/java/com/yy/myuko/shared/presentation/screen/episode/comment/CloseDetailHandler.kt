/*
 * Closes the reply detail view: it cancels the reply load, then clears the detail comment and
 * reply target and returns reply sort and paging to their starting values.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.domain.comment.repository.CommentSortType

internal class CloseDetailHandler(
    private val viewModel: CommentViewModel
) {
    suspend operator fun invoke(action: CommentAction.CloseDetail) {
        viewModel.cancelReplyLoad()
        viewModel.updateState { state ->
            state.closeDetailState()
        }
    }

    /**
     * Page 1 with more assumed are the same values ShowDetailHandler sets when a detail opens.
     */
    private fun CommentState.closeDetailState(): CommentState =
        copy(
            replyInputVisible = false,
            detailComment = null,
            replyTargetContext = null,
            replySortBy = CommentSortType.HOT,
            detailNextPage = 1,
            detailHasMore = true,
            detailInLoadMore = false,
        )
}
