/*
 * Pairs a day number with the TaskReward granted on reaching it.
 */
package com.yy.myuko.shared.domain.welfare.model

data class SignInMilestone(
    val day: Int,
    val reward: TaskReward,
)
