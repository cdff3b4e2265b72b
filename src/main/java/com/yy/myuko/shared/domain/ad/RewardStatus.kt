package com.yy.myuko.shared.domain.ad

/**
 * Status of a reward lookup.
 */
data class RewardStatus(
    val code: RewardStatusCode,
    private val retry: Boolean,
    val amount: Long,
    val rewardType: String,
    val message: String,
)
