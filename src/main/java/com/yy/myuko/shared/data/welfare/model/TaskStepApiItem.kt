package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 阶梯中的一格；序号、奖励缺失时由映射回退到任务级的值。 */
@Serializable
data class TaskStepApiItem(
    val index: Int = 0,
    val reward: TaskStepRewardApiItem? = null,
    val milestone: Boolean = false,
    val status: String = "",
)

/** 一格的奖励：类型键（coin、vipHours…）与数量。 */
@Serializable
data class TaskStepRewardApiItem(
    val type: String? = null,
    val amount: Double? = null,
)
