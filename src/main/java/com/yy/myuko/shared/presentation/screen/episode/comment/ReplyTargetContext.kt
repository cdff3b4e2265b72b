package com.yy.myuko.shared.presentation.screen.episode.comment

/**
 * Whom the reply input answers: the thread's root comment, the comment replied to and its author.
 * A temporary target (one opened from a single reply) points back at the target it replaced.
 */
data class ReplyTargetContext(
    val rootId: String,
    val parentId: String,
    val replyToUserId: String,
    val replyToUserName: String,
    val replyToCommentId: String,
    val isTemporaryReplyTarget: Boolean = false,
    val previousTarget: ReplyTargetContext? = null,
)
