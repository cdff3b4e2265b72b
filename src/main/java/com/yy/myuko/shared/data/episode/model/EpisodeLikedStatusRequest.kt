/*
 * Holds the same private video id and episode number pair as the like-count request, for
 * serialization.
 */
package com.yy.myuko.shared.data.episode.model

import kotlinx.serialization.Serializable

@Serializable
data class EpisodeLikedStatusRequest(
    private val videoId: String,
    private val episodeNum: Int
)
