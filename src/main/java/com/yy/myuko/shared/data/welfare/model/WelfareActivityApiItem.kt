package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 福利中心的一项活动。 */
@Serializable
data class WelfareActivityApiItem(
    val id: String,
    val title: String,
    val subtitle: String = "",
    val coverUrl: String = "",
    val activityType: Int = 0,
    val rewardType: Int = 0,
    val rewardAmount: Int = 0,
    val totalQuota: Int = 0,
    val remainingQuota: Int = 0,
    val perUserLimit: Int = 0,
    val startAt: Long = 0L,
    val endAt: Long = 0L,
    val claimed: Boolean = false,
    val claimCount: Int = 0,
)
