/*
 * Carries privilege supply visibility and popup pacing settings, rejects an enabled config without
 * a positive reward duration, and converts cooldown hours to milliseconds, so 1.5 becomes
 * 5,400,000.
 */
package com.yy.myuko.shared.domain.welfare.model

/**
 * 特权补给可见性与弹窗节奏配置。
 */
data class PrivilegeSupplyConfig(
    val enabled: Boolean,
    val effectivePages: List<String>,
    val popupDailyCap: Int,
    val dismissCooldownHours: Double,
    val rewardDurationMinutes: Long,
    val sceneCooldown: PrivilegeSupplySceneCooldownConfig,
) {
    init {
        // Disabled configs skip the duration check, which lets DISABLED be built with zero
        // minutes.
        require(!enabled || rewardDurationMinutes > 0) { "已启用的特权补给奖励时长必须大于 0 分钟" }
    }

    // 负的冷却小时数按 0 处理
    val dismissCooldownMillis: Long = (dismissCooldownHours.coerceAtLeast(0.0) * 3_600_000L).toLong()

    companion object {
        val TASK_CODE: AdTaskCode = AdTaskCode("privilege_supply")
        val DISABLED = PrivilegeSupplyConfig(
            enabled = false,
            effectivePages = emptyList(),
            popupDailyCap = 0,
            dismissCooldownHours = 0.0,
            rewardDurationMinutes = 0,
            sceneCooldown = PrivilegeSupplySceneCooldownConfig.LEGACY,
        )
    }
}
