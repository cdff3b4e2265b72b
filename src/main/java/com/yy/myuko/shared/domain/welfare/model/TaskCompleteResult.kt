/*
 * Task-completion outcome: reward type, Float amount, success, message, view credit.
 */
package com.yy.myuko.shared.domain.welfare.model

data class TaskCompleteResult(
    val rewardType: TaskRewardType,
    val rewardAmount: Float,
    val success: Boolean,
    val message: String,
    val viewCredit: Long,
)
