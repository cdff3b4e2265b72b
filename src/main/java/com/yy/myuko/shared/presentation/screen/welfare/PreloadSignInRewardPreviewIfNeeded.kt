/*
 * Fetches the sign-in reward preview calendar for the welfare screen and, only if the request is
 * still the current one, records its cache keys and merges it into WelfareState.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import kotlinx.datetime.LocalDate

internal object PreloadSignInRewardPreviewIfNeeded {
    /** Merges the fetched calendar into the state and takes its sign-in fields over. */
    fun applySignInCalendar(
        calendar: SignInCalendar,
        state: WelfareState,
    ): WelfareState {
        val mergedCalendar =
            calendar.mergeWithSignInState(
                state.calendar,
                state.todaySigned,
                state.continuousSignDays,
            )
        // todaySigned and continuousSignDays are read back from the merged calendar, not the old
        // state, so all three fields agree.
        return state.copy(
            calendar = mergedCalendar,
            todaySigned = mergedCalendar.todaySigned,
            continuousSignDays = mergedCalendar.continuousSignDays,
        )
    }

    /**
     * On failure only a warning is logged, and state and cache keys stay as they were.
     */
    suspend fun preload(
        model: WelfareViewModel,
        requestOwnerKey: String?,
        requestDate: LocalDate,
    ) {
        val getSignInRewardPreview = model.getSignInRewardPreviewUseCase
        getSignInRewardPreview().fold(
            ifLeft = { error ->
                model.log.w { "签到奖励预览预取失败: $error" }
            },
            ifRight = { calendar ->
                if (model.isCurrentSignInCalendarRequest(requestOwnerKey, requestDate)) {
                    // A result whose owner key or date is no longer current is dropped, and the
                    // cache keys are set just before the state update that applies the matching
                    // data.
                    model.signInCalendarCacheOwnerKey = requestOwnerKey
                    model.signInCalendarCacheDate = requestDate
                    model.updateState { state ->
                        applySignInCalendar(calendar, state)
                    }
                }
            },
        )
    }
}
