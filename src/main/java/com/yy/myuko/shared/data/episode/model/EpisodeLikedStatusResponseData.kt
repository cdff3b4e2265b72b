/*
 * Deserializes a liked flag; when isLiked is absent from the input it reads as false.
 */
package com.yy.myuko.shared.data.episode.model

import kotlinx.serialization.Serializable

@Serializable
data class EpisodeLikedStatusResponseData(
    val isLiked: Boolean = false
)
