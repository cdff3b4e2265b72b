/*
 * Ladder model plus helpers that return a task's own ladder or synthesize one step per allowed
 * daily completion.
 */
package com.yy.myuko.shared.domain.welfare.model

/** 里程碑梯：当前进度、总数与各级 steps。 */
data class TaskLadder(
    val current: Int,
    val total: Int,
    val steps: List<TaskLadderStep>,
)

// 任务自带阶梯时直接使用，否则按 dailyLimit / completedCount 合成一份等价阶梯。
public fun WelfareTask.getEffectiveLadder(): TaskLadder? =
    ladder ?: synthesizeLadder(this)

// dailyLimit ≤ 0 时没有阶梯；已完成的格为 Claimed，紧随其后的一格在可完成时为 Claimable，其余为 Locked。
public fun synthesizeLadder(task: WelfareTask): TaskLadder? {
    val size = task.dailyLimit
    if (size <= 0) return null
    /**
     * Clamps completedCount into 0..size, so overcounts mark every step Claimed and negative
     * counts mark none.
     */
    val completed = task.completedCount.coerceIn(0, size)
    /**
     * Every synthesized step shares the task's single reward.
     */
    val reward = TaskReward(task.rewardType, task.rewardAmount)
    return TaskLadder(
        completed,
        size,
        List(size) { i ->
            val idx = i + 1
            val status = when {
                idx <= completed -> LadderStepStatus.Claimed
                // Example: limit 3, completed 1, canComplete true gives Claimed, Claimable,
                // Locked.
                idx == completed + 1 && task.canComplete -> LadderStepStatus.Claimable
                else -> LadderStepStatus.Locked
            }
            TaskLadderStep(index = idx, reward = reward, milestone = false, status = status)
        },
    )
}
