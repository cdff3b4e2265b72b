/*
 * Deserializes a like count; when likeCount is absent from the input it becomes zero.
 */
package com.yy.myuko.shared.data.episode.model

import kotlinx.serialization.Serializable

@Serializable
data class EpisodeLikeCountResponseData(
    val likeCount: Int = 0
)
