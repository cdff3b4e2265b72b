/*
 * Opens the detail view for one comment: the reply target points at that comment, reply sort and
 * paging are reset, then a LoadReplies action is dispatched for its replies.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

internal class ShowDetailHandler(
    private val viewModel: CommentViewModel
) {
    suspend operator fun invoke(action: CommentAction.ShowDetail) {
        CommentLogger.d {
            "ShowDetail: commentId=${action.comment.id}, userId=${action.comment.userId}, name=${action.comment.name}"
        }
        viewModel.updateState { state -> state.showDetailState(action.comment) }
        // A blank id gives no root to fetch replies under, so the detail opens without a load.
        if (action.comment.id.isNotBlank()) {
            viewModel.dispatchAction(CommentAction.LoadReplies(action.comment.id))
        }
    }

    /**
     * Root, parent and reply-to comment all take the opened comment's id, so the default target is
     * that top-level comment itself.
     */
    private fun CommentState.showDetailState(comment: Comment): CommentState =
        copy(
            replyInputVisible = false,
            detailComment = comment,
            replyTargetContext = ReplyTargetContext(
                rootId = comment.id,
                parentId = comment.id,
                replyToUserId = comment.userId,
                replyToUserName = comment.name,
                replyToCommentId = comment.id,
            ),
            replySortBy = CommentSortType.HOT,
            detailNextPage = 1,
            detailHasMore = true,
            detailInLoadMore = false,
        )
}
