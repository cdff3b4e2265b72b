/*
 * Holds one comment ID, encoded and decoded through kotlinx.serialization.
 */
package com.yy.myuko.shared.data.comment.model

import kotlinx.serialization.Serializable

@Serializable
data class CommentIdRequest(
    val commentId: String
)
