/*
 * Holds one popup cooldown policy per scene, home and video detail, with a preset that uses
 * per-launch cooldown for both.
 */
package com.yy.myuko.shared.domain.welfare.model

/** 各场景的特权补给弹窗冷却策略。 */
data class PrivilegeSupplySceneCooldownConfig(
    val home: PrivilegeSupplySceneCooldownPolicy,
    val videoDetail: PrivilegeSupplySceneCooldownPolicy,
) {
    companion object {
        /** 未下发场景策略时的旧行为：每次启动冷却一次。 */
        val LEGACY = PrivilegeSupplySceneCooldownConfig(
            home = PrivilegeSupplySceneCooldownPolicy.PerLaunch,
            videoDetail = PrivilegeSupplySceneCooldownPolicy.PerLaunch,
        )
    }
}
