package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

/** One episode of a batch order; [reason] is `ok`, `cached`, `no_source` or `duplicate`. */
@Serializable
data class BatchOrderEpisodeApiItem(
    val episodeNum: Int = 0,
    val eligible: Boolean = false,
    val reason: String = "",
    val quality: String = "",
)
