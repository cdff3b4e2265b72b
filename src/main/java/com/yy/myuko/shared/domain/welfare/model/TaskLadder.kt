package com.yy.myuko.shared.domain.welfare.model

/** 里程碑梯：当前进度、总数与各级 steps。 */
data class TaskLadder(
    val current: Int,
    val total: Int,
    val steps: List<TaskLadderStep>,
)
