/*
 * Pairs a reward kind with its amount, which may be fractional.
 */
package com.yy.myuko.shared.domain.welfare.model

public data class TaskReward(val type: TaskRewardType, val amount: Float)
