/*
 * Refetches the sign-in calendar after a successful sign-in and marks signed days from the sign-in
 * result. The fetched calendar is first merged with the signed status already in state. Days are
 * then flagged according to the ladder mode before the calendar is stored.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import com.yy.myuko.shared.domain.welfare.model.SignInLadderMode
import com.yy.myuko.shared.domain.welfare.model.SignInResult
import kotlinx.datetime.LocalDate

internal suspend fun WelfareViewModel.refreshSignInCalendar(
    requestOwnerKey: String?,
    requestDate: LocalDate,
    result: SignInResult,
) {
    // A failed refetch is ignored without a message, and state keeps the values set when sign-in
    // succeeded.
    val refreshedCalendar = getSignInRewardPreviewUseCase().getOrNull() ?: return
    if (!isCurrentSignInCalendarRequest(requestOwnerKey, requestDate)) return
    updateState { state ->
        state.withSignInDaysMarked(
            calendar = refreshedCalendar,
            result = result,
        )
    }
}

private fun WelfareState.withSignInDaysMarked(
    calendar: SignInCalendar,
    result: SignInResult,
): WelfareState {
    val merged = calendar.mergeWithSignInState(
        current = this.calendar,
        pendingTodaySigned = todaySigned,
        pendingContinuousSignDays = continuousSignDays,
    )
    return copy(
        calendar = merged.copy(
            days = buildList {
                merged.days.forEachIndexed { index, day ->
                    val signed = when (merged.ladderMode) {
                        // Sustain mode flags every day numbered up to the new streak; for example,
                        // newSignDays 3 flags days 1 to 3.
                        SignInLadderMode.Sustain -> day.day <= result.newSignDays
                        // Cycle mode flags only the entry whose list index equals currentDay.
                        SignInLadderMode.Cycle -> index == merged.currentDay
                    }
                    // Days that don't match keep their previous signed flag.
                    add(
                        if (signed) {
                            day.copy(
                                signed = true,
                            )
                        } else {
                            day
                        },
                    )
                }
            },
        ),
    )
}
