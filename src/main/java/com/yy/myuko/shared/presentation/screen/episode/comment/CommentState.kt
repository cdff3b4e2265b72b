package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/** The comment tab of one episode: the list, the open reply thread, the input, menu and report sheet. */
data class CommentState(
    val videoId: String = "",
    val episodeNum: Int = 1,
    val comments: List<Comment> = emptyList(),
    val totalCount: Int = 0,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val currentPage: Int = 0,
    val hasMore: Boolean = true,
    val sortBy: CommentSortType = CommentSortType.HOT,
    val detailComment: Comment? = null,
    val activeReplyRoot: String? = null,
    val isLoadingReplies: Boolean = false,
    val replySortBy: CommentSortType = CommentSortType.HOT,
    val replyCurrentPage: Int = 1,
    val replyHasMore: Boolean = true,
    val showInput: Boolean = false,
    val replyTargetContext: ReplyTargetContext? = null,
    val showMenu: Boolean = false,
    val menuComment: Comment? = null,
    val reportTarget: Comment? = null,
    val reportReason: ReportReason? = null,
    val reportDescription: String = "",
    val reportBlockUser: Boolean = false,
) {
    // The names the comment panels and the episode screen's layouts read the state by.

    /** The first page is loading (after Init or a sort change); the list shows its spinner. */
    val isSortingComments: Boolean get() = isLoading
    val isPullToRefresh: Boolean get() = isRefreshing
    val isInputVisible: Boolean get() = showInput
    val replyPageIndex: Int get() = replyCurrentPage
    val reportTargetComment: Comment? get() = reportTarget

    /** The comment whose menu is open, null while no menu shows. */
    val menuTargetComment: Comment? get() = menuComment?.takeIf { showMenu }
    val menuVisibleCommentId: String? get() = menuTargetComment?.id
    val isMenuOwnedByCurrentUser: Boolean get() = menuTargetComment?.isSelf == true
    val canReportMenuTarget: Boolean get() = menuTargetComment?.canReport == true
}

// Depth-first search through the comments and their nested replies.
fun List<Comment>.findCommentById(id: String): Comment? {
    forEach { comment ->
        val current = if (comment.id == id) comment else comment.replies.findCommentById(id)
        // Returns the first match, checking each comment before its replies.
        if (current != null) return current
    }
    return null
}

// Skips temporary reply targets back to the nearest real one.
fun ReplyTargetContext.getPreviousActualTarget(): ReplyTargetContext? {
    if (!isTemporaryReplyTarget) return this
    // Null when every target down the chain is temporary.
    return previousTarget?.getPreviousActualTarget()
}
