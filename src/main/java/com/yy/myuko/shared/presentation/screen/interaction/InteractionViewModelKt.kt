/*
 * Returns a new notice list in which the reply comment whose id equals commentId gets the given
 * liked flag, using nested data-class copies.
 */
package com.yy.myuko.shared.presentation.screen.interaction

import com.yy.myuko.shared.domain.notification.model.CommentRef
import com.yy.myuko.shared.domain.notification.model.Notice
import com.yy.myuko.shared.domain.notification.model.NoticePayload

internal fun List<Notice<NoticePayload.Reply>>.withReplyCommentLiked(
    commentId: String,
    liked: Boolean,
): List<Notice<NoticePayload.Reply>> = map { notice ->
    val source = notice.payload
    val target: CommentRef? = source.replyComment
    if (target != null && target.id == commentId) {
        notice.copy(payload = source.copy(replyComment = target.copy(isLiked = liked)))
    } else {
        // Notices that have no reply comment, or whose reply comment has another id, keep their
        // original instance.
        notice
    }
}
