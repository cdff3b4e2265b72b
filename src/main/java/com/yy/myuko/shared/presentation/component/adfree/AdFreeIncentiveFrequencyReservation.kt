/*
 * Bundles, with no behaviour of its own, a reservation id with its scene, date key, dismiss
 * cooldown, scene cooldown policy, popup daily cap and reward duration.
 */
package com.yy.myuko.shared.presentation.component.adfree

import com.yy.myuko.shared.domain.welfare.model.PrivilegeSupplySceneCooldownPolicy

class AdFreeIncentiveFrequencyReservation(
    internal val id: Long,
    internal val scene: AdFreeIncentiveScene,
    internal val dateKey: String,
    internal val dismissCooldownMillis: Long,
    internal val sceneCooldownPolicy: PrivilegeSupplySceneCooldownPolicy,
    internal val popupDailyCap: Int,
    internal val rewardDurationMinutes: Long,
)
