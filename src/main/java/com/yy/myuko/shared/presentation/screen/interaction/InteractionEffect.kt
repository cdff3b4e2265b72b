/*
 * Navigation requests from the interaction screen: open a video, or open one comment within a
 * video.
 */
package com.yy.myuko.shared.presentation.screen.interaction

sealed interface InteractionEffect {
    data class OpenVideo(
        val videoId: String,
    ) : InteractionEffect

    data class OpenComment(
        val videoId: String,
        val commentId: String,
    ) : InteractionEffect
}
