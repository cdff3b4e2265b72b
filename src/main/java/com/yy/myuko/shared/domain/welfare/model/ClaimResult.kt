package com.yy.myuko.shared.domain.welfare.model

/** 活动领取结果 */
data class ClaimResult(
    private val success: Boolean,
    private val rewardType: RewardType,
    private val rewardAmount: Int,
    val message: String
)
