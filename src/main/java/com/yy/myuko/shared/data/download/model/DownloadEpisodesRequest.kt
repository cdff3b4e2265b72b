package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

/** Body of the POST form of `download/episodes`. */
@Serializable
data class DownloadEpisodesRequest(
    val videoId: String,
    val code: String,
)
