package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 任务中心：钱包、会员、签到概况与任务列表。 */
@Serializable
data class TaskListApiData(
    val coinBalance: Long = 0L,
    val vipStatus: Int = 0,
    val vipLabel: String = "",
    val vipExpireTime: String = "",
    val redeemTargetCoins: Long = 0L,
    val redeemTargetLabel: String = "",
    val tasks: List<TaskApiItem> = emptyList(),
    val todaySigned: Boolean = false,
    val currentSignDays: Int = 0,
    val continuousSignDays: Int = 0,
    val viewCredit: Long = 0L,
)
