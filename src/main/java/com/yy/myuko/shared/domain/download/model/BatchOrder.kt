/*
 * Groups a batch's id, epoch-seconds expiry, concurrency limit, quota remainder and per-episode
 * eligibility results.
 */
package com.yy.myuko.shared.domain.download.model

data class BatchOrder(
    val batchId: String,
    val expireAtEpochSeconds: Long,
    val concurrencyLimit: Int,
    val quotaRemain: BatchQuotaRemain,
    val episodes: List<BatchEpisodeEligibility>
)
