package com.yy.myuko.shared.presentation.screen.episode.comment

import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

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
