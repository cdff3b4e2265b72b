package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

/**
 * `download/batch-order`: [requestId] makes a repeated submission of the same order idempotent;
 * [cachedEpisodes] are the requested episodes already on the device.
 */
@Serializable
data class BatchOrderRequest(
    val requestId: String,
    val videoId: Long,
    val playerCode: String,
    val quality: String,
    val episodes: List<Int>,
    val cachedEpisodes: List<Int> = emptyList(),
)
