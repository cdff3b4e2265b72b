/*
 * Immutable snapshot of a user's sign-in state: today's status, streak, signed dates, per-day
 * ladder, ladder mode and cycle length.
 */
package com.yy.myuko.shared.domain.welfare.model

data class SignInCalendar(
    val todaySigned: Boolean,
    val continuousSignDays: Int,
    val signedDates: List<String>,
    val nextReward: Int,
    val totalSignedThisMonth: Int,
    val days: List<SignInDayInfo> = emptyList(),
    val currentDay: Int = 0,
    val ladderMode: SignInLadderMode = SignInLadderMode.Cycle,
    val cycleDays: Int = 7,
    val todaySignCoin: Long? = null,
)
