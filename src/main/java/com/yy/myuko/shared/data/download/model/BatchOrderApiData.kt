/*
 * Serializable batch order holding an expiry, concurrency limit, remaining quota and episode list.
 */
package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates absent keys; concurrencyLimit then falls back
 * to one.
 */
@Serializable
data class BatchOrderApiData(
    val batchId: String = "",
    val expireAt: Long = 0,
    val concurrencyLimit: Int = 1,
    val quotaRemain: BatchQuotaRemainApiData = BatchQuotaRemainApiData(),
    val episodes: List<BatchOrderEpisodeApiItem> = emptyList(),
)
