package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 今日观看时长任务进度；[counted] 表示本次上报是否计入。 */
@Serializable
data class WatchProgressApiData(
    val watchedSeconds: Int = 0,
    val targetSeconds: Int = 0,
    val granted: Boolean = false,
    val rewardType: Int = 0,
    val rewardAmount: Long = 0L,
    val counted: Boolean = false,
)
