/*
 * Turns a sign-in calendar into display cells and formats sign-in reward text. A Sustain calendar
 * with days shows every ladder step; anything else shows a seven-cell window starting at today,
 * with coins from calendar days 1 to 7 or from nextDayNumber. A milestone keyed by a cell's day
 * replaces that cell's coin reward and flags the cell.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import com.yy.myuko.shared.domain.welfare.model.SignInLadderMode
import com.yy.myuko.shared.domain.welfare.model.SignInMilestone
import com.yy.myuko.shared.domain.welfare.model.TaskReward
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType

/**
 * 统一签到格子构建：
 * - 周期模式：固定 7 格循环，显示“absolute day”（第 N 天）并映射到 day 1..7 的奖励。
 * - 持续签模式：按 ladder 全部展示，并用 currentDay 定位今天所在的格子。
 */
internal fun buildSignInCells(
    calendar: SignInCalendar?,
    todaySigned: Boolean,
    signedDaysCount: Int,
    nextDayNumber: Int = 0,
    milestonesByDay: Map<Int, SignInMilestone> = emptyMap(),
): List<SignInCellUi> {
    // A null calendar, like an empty Sustain ladder, uses the seven-cell window with nextDayNumber
    // as the coin amount.
    if (calendar == null) return buildCycleSignInCells(calendar, todaySigned, signedDaysCount, nextDayNumber, milestonesByDay)
    return if (calendar.ladderMode == SignInLadderMode.Sustain && calendar.days.isNotEmpty()) {
        buildSustainSignInCells(
            calendar = calendar,
            todaySigned = todaySigned,
            signedDaysCount = signedDaysCount,
            milestonesByDay = milestonesByDay,
        )
    } else {
        buildCycleSignInCells(
            calendar = calendar,
            todaySigned = todaySigned,
            signedDaysCount = signedDaysCount,
            nextDayNumber = nextDayNumber,
            milestonesByDay = milestonesByDay,
        )
    }
}

/** 持续签模式：以后台 ladder 为唯一数据源，currentDay 用于定位今天所在的格子。 */
private fun buildSustainSignInCells(
    calendar: SignInCalendar,
    todaySigned: Boolean,
    signedDaysCount: Int,
    milestonesByDay: Map<Int, SignInMilestone>,
): List<SignInCellUi> {
    // A positive currentDay wins; otherwise, with 4 signed days and today not yet signed, today is
    // day 5.
    val todayDay = calendar.currentDay.takeIf { it > 0 } ?: signInTodayAbsoluteDay(todaySigned, signedDaysCount)
    val ladder = calendar.days
    // Today is the first step at or after todayDay, e.g. days 1, 3, 7 with day 5 give day 7's
    // step; past the end, it is the last step.
    val todayIndex =
        ladder.indexOfFirst { it.day >= todayDay }
            .takeIf { it >= 0 }
            ?: ladder.lastIndex
    // 今天已签到时没有可领取的格子
    val claimableIndex = if (todaySigned) -1 else todayIndex

    return ladder.mapIndexed { index, cell ->
        val milestone = milestonesByDay[cell.day]
        SignInCellUi(
            absoluteDay = cell.day,
            reward = milestone?.reward ?: TaskReward(TaskRewardType.Coin, cell.coins.toFloat()),
            false,
            index == todayIndex,
            status = when {
                // Checked first, so today's unsigned step is never Locked.
                index == claimableIndex -> LadderStepStatus.Claimable
                // An unsigned step at or below signedDaysCount still shows Claimed, e.g. day 2
                // with 3 signed days.
                cell.signed.not() && cell.day > signedDaysCount -> LadderStepStatus.Locked
                else -> LadderStepStatus.Claimed
            },
            milestone = milestone != null,
        )
    }
}

/** 周期模式：固定 7 格循环窗口，显示 absolute day 并映射到 day 1..7 的奖励配置。 */
private fun buildCycleSignInCells(
    calendar: SignInCalendar?,
    todaySigned: Boolean,
    signedDaysCount: Int,
    nextDayNumber: Int,
    milestonesByDay: Map<Int, SignInMilestone>,
): List<SignInCellUi> {
    val uiDays = 7
    val todayAbsoluteDay = signInTodayAbsoluteDay(todaySigned, signedDaysCount)
    // Per-day coins apply only when days 1 to 7 all exist; for duplicate days the last entry is
    // kept.
    val repeatDayMap = calendar
        ?.days
        ?.takeIf { it.size >= uiDays }
        ?.associateBy { it.day }
        ?.takeIf { map -> (1..uiDays).all { map.containsKey(it) } }
    val fallbackReward = nextDayNumber.toFloat()
    return (0 until uiDays).map { offset ->
        val absoluteDay = todayAbsoluteDay + offset
        // Day 9 maps to ((9-1)%7)+1 = 2; absoluteDay is at least 1, so the remainder is never
        // negative.
        val day = ((absoluteDay - 1) % uiDays) + 1
        val isToday = offset == 0
        val milestone = milestonesByDay[absoluteDay]
        SignInCellUi(
            absoluteDay = absoluteDay,
            reward = milestone?.reward ?: TaskReward(
                type = TaskRewardType.Coin,
                amount = repeatDayMap?.get(day)?.coins?.toFloat() ?: fallbackReward,
            ),
            isToday,
            isToday,
            status = when {
                // Only the first cell can be Claimable or Claimed.
                isToday && todaySigned -> LadderStepStatus.Claimed
                isToday -> LadderStepStatus.Claimable
                else -> LadderStepStatus.Locked
            },
            milestone = milestone != null,
        )
    }
}

/**
 * If today is signed, today is the last counted day, at least 1; otherwise it is the next day,
 * e.g. 0 signed gives day 1.
 */
private fun signInTodayAbsoluteDay(todaySigned: Boolean, signedDaysCount: Int): Int {
    return if (todaySigned) signedDaysCount.coerceAtLeast(1) else signedDaysCount.coerceAtLeast(0) + 1
}

/**
 * 5.0 becomes "5", while 2.5 stays "2.5".
 */
internal fun formatSignInRewardAmount(amount: Float): String {
    val int = amount.toInt()
    return if (amount == int.toFloat()) int.toString() else amount.toString()
}

fun resolveSignInButtonRewardText(
    calendar: SignInCalendar?,
    todaySigned: Boolean,
): String {
    // No calendar shows nothing; before signing it shows nextReward, and after signing it shows
    // todaySignCoin, or nothing when that is null.
    val c = calendar ?: return ""
    if (!todaySigned) {
        return "+${c.nextReward}"
    }
    val signCoin = c.todaySignCoin
    return signCoin?.let { "+$it" } ?: ""
}
