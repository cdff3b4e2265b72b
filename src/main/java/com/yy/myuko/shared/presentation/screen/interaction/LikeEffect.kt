/*
 * One-shot navigation requests from the like list: open a comment or a video.
 */
package com.yy.myuko.shared.presentation.screen.interaction

sealed interface LikeEffect {
    data class OpenComment(val videoId: String, val commentId: String) : LikeEffect
    data class OpenVideo(val videoId: String) : LikeEffect
}
