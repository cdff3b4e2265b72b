/*
 * One step in a task reward ladder, with reward and status.
 */
package com.yy.myuko.shared.domain.welfare.model

public data class TaskLadderStep(
    private val index: Int,
    val reward: TaskReward,
    val milestone: Boolean,
    val status: LadderStepStatus,
)
