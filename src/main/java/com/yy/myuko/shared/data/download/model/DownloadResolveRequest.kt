/*
 * Serializable request naming an episode to resolve; only quality may be omitted when decoding.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

@Serializable
data class DownloadResolveRequest(
    val videoId: String,
    val code: String,
    val episodeNum: Int,
    val quality: String = "",
)
