/*
 * Serializable video id and episode number pair; both fields are private, so other code cannot
 * read them back.
 */
package com.yy.myuko.shared.data.episode.model

import kotlinx.serialization.Serializable

@Serializable
data class EpisodeLikeCountRequest(
    private val videoId: String,
    private val episodeNum: Int
)
