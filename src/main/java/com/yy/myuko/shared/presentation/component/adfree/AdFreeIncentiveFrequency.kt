/*
 * Converts an epoch-millisecond time into a local calendar-date string using the system's current
 * time zone, and maps every incentive scene to a fixed page code.
 */
package com.yy.myuko.shared.presentation.component.adfree

import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal fun currentLocalDateKey(epochMillis: Long): String =
    Instant
        .fromEpochMilliseconds(epochMillis)
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .date
        .toString()

/**
 * Every Detail scene maps to the same code, whatever values it carries.
 */
internal fun pageCode(scene: AdFreeIncentiveScene): String =
    when (scene) {
        AdFreeIncentiveScene.Home -> "home"
        is AdFreeIncentiveScene.Detail -> "video_detail"
    }
