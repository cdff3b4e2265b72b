package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 完成任务（领取奖励）结果。 */
@Serializable
data class TaskCompleteResponseApiData(
    val success: Boolean,
    val message: String = "",
    val rewardType: Int = 0,
    val rewardAmount: Double = 0.0,
    val viewCredit: Long = 0L,
)
