/*
 * Serializable settings for privilege supply popups, decoded from a JSON string. Every field has a
 * default, so missing keys decode to popups off, no pages, a zero daily cap, a zero cooldown, a
 * per-launch home policy and a per-video detail policy.
 */
package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 特权补给任务 extendConfig 扩展层（JSON 字符串内嵌）。 */
@Serializable
data class PrivilegeSupplyExtendApiData(
    val popupEnabled: Boolean = false,
    val effectivePages: List<String> = emptyList(),
    val popupDailyCap: Int = 0,
    val dismissCooldownHours: Double = 0.0,
    val sceneCooldown: PrivilegeSupplySceneCooldownApiData = PrivilegeSupplySceneCooldownApiData(),
)

/** 各场景的冷却策略。 */
@Serializable
data class PrivilegeSupplySceneCooldownApiData(
    val home: PrivilegeSupplySceneCooldownPolicyApiData = PrivilegeSupplySceneCooldownPolicyApiData.PerLaunch,
    val videoDetail: PrivilegeSupplySceneCooldownPolicyApiData = PrivilegeSupplySceneCooldownPolicyApiData.PerVideo,
)

@Serializable
enum class PrivilegeSupplySceneCooldownPolicyApiData {
    /**
     * The JSON must carry the SerialName values, not the constant names.
     */
    @SerialName("per_launch")
    PerLaunch,

    @SerialName("per_video")
    PerVideo,
}
