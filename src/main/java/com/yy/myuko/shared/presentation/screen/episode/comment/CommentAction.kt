/*
 * Lists every request the comment list, detail sheet, input, menu and report sheet can send as one
 * sealed type, so a `when` over it can be checked to cover each case. The objects carry nothing.
 * The data classes carry the ids, texts and choices the request needs, so no handler reads them
 * back from the UI.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/** What the comment list, its detail sheet, input and report sheet ask [CommentViewModel] to do. */
sealed interface CommentAction {
    /**
     * Init is the only action here that carries a video id or an episode number.
     */
    data class Init(val videoId: String, val episodeNum: Int) : CommentAction
    data object Refresh : CommentAction
    data object LoadMore : CommentAction
    data class ChangeSortBy(val sortBy: CommentSortType) : CommentAction
    data class ChangeReplySortBy(val sortBy: CommentSortType) : CommentAction
    data class ToggleLike(val commentId: String) : CommentAction
    data class PostComment(val content: String) : CommentAction
    /**
     * The six strings after content match the order in which CommentsPage passes a
     * ReplyTargetContext to its onPostReply callback: parentId, rootId, replyToUserId,
     * replyToUserName, replyToCommentId.
     */
    data class PostReply(
        val content: String,
        val parentId: String,
        val rootId: String,
        val replyToUserId: String,
        val replyToUserName: String,
        val replyToCommentId: String,
    ) : CommentAction
    data class DeleteComment(val commentId: String) : CommentAction
    /**
     * pageIndex defaults to 1, so a LoadReplies without one asks for page 1.
     */
    data class LoadReplies(val commentId: String, val pageIndex: Int = 1) : CommentAction
    data class ShowInput(val replyTargetContext: ReplyTargetContext? = null) : CommentAction
    data object HideInput : CommentAction
    /**
     * CommentsPage sends this only after a tap on the list has already cleared the focus and
     * hidden the keyboard.
     */
    data object DismissInputFocus : CommentAction
    data class ShowDetail(val comment: Comment) : CommentAction
    data object CloseDetail : CommentAction
    data class ShowReport(val comment: Comment) : CommentAction
    /**
     * Each Update action sets one report field. Report below carries all of them again, together
     * with the comment.
     */
    data class UpdateReportReason(val reason: ReportReason) : CommentAction
    data class UpdateReportDescription(val description: String) : CommentAction
    data class UpdateReportBlockUser(val blockUser: Boolean) : CommentAction
    data class Report(
        val comment: Comment,
        val reason: ReportReason,
        val description: String,
        val blockUser: Boolean,
    ) : CommentAction
    data object DismissReport : CommentAction

    /** Sent by the episode screen when an author is blocked from the danmaku side. */
    data class InternalRemoveCommentsByAuthor(val authorId: String) : CommentAction
    data class ShowMenu(val commentId: String) : CommentAction
    data object HideMenu : CommentAction
    data class CopyComment(val commentText: String) : CommentAction
}
