package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 领取活动奖励结果。 */
@Serializable
data class ClaimActivityResponseApiData(
    val success: Boolean,
    val rewardType: Int = 0,
    val rewardAmount: Int = 0,
    val message: String = "",
)
