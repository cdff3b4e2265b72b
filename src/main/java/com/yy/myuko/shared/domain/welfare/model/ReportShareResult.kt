package com.yy.myuko.shared.domain.welfare.model

/** 分享上报结果 */
data class ReportShareResult(
    private val success: Boolean,
    val message: String,
    private val rewardType: TaskRewardType,
    private val rewardAmount: Double,
    private val viewCredit: Long,
)
