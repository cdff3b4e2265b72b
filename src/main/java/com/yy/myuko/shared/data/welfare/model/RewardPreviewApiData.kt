/*
 * Holds a decoded sign-in reward preview: the per-day entries, the current streak and today's
 * sign-in state.
 */
package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/**
 * When the JSON omits them, ladderMode falls back to "cycle" and cycleDays to 7, and todaySignCoin
 * stays null with todaySignCoinKnown false.
 */
@Serializable
data class RewardPreviewApiData(
    val days: List<DayInfoApiItem>,
    val continuousSignDays: Int,
    val todaySigned: Boolean,
    val currentDay: Int,
    val nextReward: Int,
    val ladderMode: String = "cycle",
    val cycleDays: Int = 7,
    val todaySignCoin: Long? = null,
    val todaySignCoinKnown: Boolean = false
)
