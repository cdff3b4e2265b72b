package com.yy.myuko.shared.domain.welfare.model

/**
 * Holds a welfare task's settings and the user's progress on it, and derives completion and
 * eligibility from status, the daily limit and the completed count.
 */
data class WelfareTask(
    val id: String,
    val name: String,
    val tag: String,
    val taskType: TaskType,
    val taskCode: AdTaskCode? = null,
    val rewardType: TaskRewardType,
    val rewardAmount: Float,
    val dailyLimit: Int,
    private val totalLimit: Int,
    private val icon: String,
    val description: String,
    private val extendConfig: String,
    private val sortOrder: Int,
    private val status: Int,
    val completedCount: Int,
    private val reqVipLevel: Int = 0,
    private val createdAt: String = "",
    private val updatedAt: String = "",
    val display: TaskDisplay = TaskDisplay.List,
    val ladder: TaskLadder? = null,
    val signInMilestones: List<SignInMilestone> = emptyList(),
) {
    val isCompleted: Boolean get() = status == 1
    /**
     * A dailyLimit of zero means no daily cap; status 0 with dailyLimit 3 and completedCount 3
     * gives false.
     */
    val canComplete: Boolean get() = status == 0 && (dailyLimit == 0 || completedCount < dailyLimit)
}
