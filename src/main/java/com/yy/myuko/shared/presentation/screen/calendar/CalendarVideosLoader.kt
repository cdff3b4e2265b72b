/*
 * Binds the view model's calendarVideosUseCase to one day index, so callers only pass the page
 * number.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import arrow.core.Either
import com.yy.myuko.shared.domain.calendar.error.CalendarVideosError
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult

/**
 * The state and index are fixed when the object is built, so the play date comes from that
 * snapshot and not from later state.
 */
private class CalendarVideosLoader(
    private val model: CalendarViewModel,
    private val state: CalendarState,
    private val index: Int,
) {
    // Loads one page of 20 videos for the day at the given index.
    suspend operator fun invoke(
        currentPage: Int,
    ): Either<CalendarVideosError, CalendarVideoDataResult> =
        model.calendarVideosUseCase(
            state.playDate(index),
            currentPage,
            20,
        )
}
