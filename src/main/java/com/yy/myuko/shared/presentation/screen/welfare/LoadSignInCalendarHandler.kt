/*
 * Fetches the sign-in reward preview for one owner and date, then applies it to state. A response
 * is used only while its coroutine is still active and it still matches the current request. On
 * success the cache key is recorded and the calendar is merged in; on failure a message is shown
 * and loading is cleared.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.datetime.LocalDate

internal suspend fun WelfareViewModel.loadSignInCalendar(
    requestOwnerKey: String?,
    requestDate: LocalDate,
) {
    val preview = getSignInRewardPreviewUseCase()
    // Responses of cancelled or superseded requests are dropped.
    if (!currentCoroutineContext().isActive || !isCurrentSignInCalendarRequest(requestOwnerKey, requestDate)) return
    when (preview) {
        is Either.Right -> {
            val calendar = preview.value
            // Owner and date are stored only on success, so a failed fetch leaves any earlier
            // cache key unchanged.
            signInCalendarCacheOwnerKey = requestOwnerKey
            signInCalendarCacheDate = requestDate
            updateState { state -> state.withMergedSignInCalendar(calendar) }
        }
        is Either.Left -> {
            val error = preview.value
            poseEffect(WelfareEffect.ShowMessage(error.message))
            updateState { state -> state.withCalendarAbsent() }
        }
    }
}

private fun WelfareState.withMergedSignInCalendar(
    incoming: SignInCalendar,
): WelfareState {
    val merged = incoming.mergeWithSignInState(
        current = calendar,
        pendingTodaySigned = todaySigned,
        pendingContinuousSignDays = continuousSignDays,
    )
    return copy(
        isCalendarLoading = false,
        isCalendarLoadFailed = false,
        calendar = merged,
        todaySigned = merged.todaySigned,
        continuousSignDays = merged.continuousSignDays,
    )
}

/**
 * A failure counts as a load failure only when no calendar is held yet; an existing calendar stays
 * visible.
 */
private fun WelfareState.withCalendarAbsent(): WelfareState =
    copy(
        isCalendarLoading = false,
        isCalendarLoadFailed = calendar == null,
    )
