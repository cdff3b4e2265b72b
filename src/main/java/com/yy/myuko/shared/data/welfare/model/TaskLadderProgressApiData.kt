package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 任务阶梯进度：已完成的格数与总格数。 */
@Serializable
data class TaskLadderProgressApiData(
    val current: Int = 0,
    val total: Int = 0,
)
