package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 分享上报结果。 */
@Serializable
data class ReportShareResponseApiData(
    val success: Boolean,
    val message: String = "",
    val rewardType: Int = 0,
    val rewardAmount: Double = 0.0,
    val viewCredit: Long = 0L,
)
