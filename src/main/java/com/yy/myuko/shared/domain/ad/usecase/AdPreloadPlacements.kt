/*
 * Preloads the placement ids of full-screen slots that have shouldShow set. Ids of reward slots
 * and TaskReward are left out, even when a full-screen slot shares the id.
 */
@file:JvmName("AdPreloadCoordinatorKt")

package com.yy.myuko.shared.domain.ad.usecase

import com.yy.myuko.shared.domain.ad.AdSlot
import com.yy.myuko.shared.domain.ad.AdSlotConfig
import com.yy.myuko.shared.domain.ad.AdSlot.TaskReward

/**
 * Empty ids are dropped, so a config yields zero to two ids.
 */
private fun placementsOf(config: AdSlotConfig): List<String> =
    listOf(config.placementId, config.placementIdPortrait).filter { it.isNotEmpty() }

private val REALTIME_NO_PRELOAD: Set<AdSlot> = setOf(TaskReward)

fun computePreloadablePlacementIds(slots: Collection<AdSlotConfig>): Set<String> {
    val alwaysPreload = slots
        .filter {
            val slot = AdSlot.fromCode(it.code)
            slot in REALTIME_NO_PRELOAD || slot?.isReward == true
        }
        .flatMap(::placementsOf)
        .toSet()

    val sessionFs = slots
        .filter {
            val slot = AdSlot.fromCode(it.code)
            slot?.isFullScreen == true && slot !in REALTIME_NO_PRELOAD && it.shouldShow
        }
        .flatMap(::placementsOf)
        .toSet()

    // If a shown full-screen slot and a reward slot both use id x, x is not in the result.
    return sessionFs - alwaysPreload
}
