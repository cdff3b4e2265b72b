package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 单个任务的配置；[found] 为 false 表示后台未配置该任务。 */
@Serializable
data class TaskConfigApiData(
    val found: Boolean = false,
    val taskCode: String = "",
    val status: Int = 0,
    val rewardType: Int = 0,
    val rewardAmount: Long = 0L,
    val extendConfig: String = "",
)
