/*
 * Holds one task decoded from serialized API data, with its reward, limits, completion count,
 * optional ladder progress and optional steps.
 */
package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/**
 * Absent properties take their defaults when decoded; id, name, taskType, rewardType,
 * rewardAmount, dailyLimit and totalLimit have none, so decoding fails if any is missing.
 */
@Serializable
data class TaskApiItem(
    val id: String,
    val name: String,
    val tag: String = "",
    val taskType: Int,
    val taskCode: String? = null,
    val rewardType: Int,
    val rewardAmount: Double,
    val dailyLimit: Int,
    val totalLimit: Int,
    val icon: String = "",
    val description: String = "",
    val extendConfig: String = "",
    val sortOrder: Int = 0,
    val status: Int = 0,
    val completedCount: Int = 0,
    val reqVipLevel: Int = 0,
    val createdAt: String = "",
    val updatedAt: String = "",
    val display: String? = null,
    val progress: TaskLadderProgressApiData? = null,
    val steps: List<TaskStepApiItem>? = null,
)
