/*
 * Loads calendar pages one after another, starting after currentPageIndex, and emits every result,
 * errors included, before deciding whether to fetch the next page. Collecting the flow again
 * starts over from the same index.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import arrow.core.Either
import com.yy.myuko.shared.domain.calendar.error.CalendarVideosError
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun calendarAutoPaginationFlow(
    currentPageIndex: Int,
    totalPages: Int,
    loadPage: suspend (Int) -> Either<CalendarVideosError, CalendarVideoDataResult>
): Flow<Either<CalendarVideosError, CalendarVideoDataResult>> = flow {
    var nextPageIndex = currentPageIndex + 1
    if (nextPageIndex > totalPages) return@flow

    var result = loadPage(nextPageIndex)
    emit(result)
    while (true) {
        // The error result has already been emitted, so a failed page ends paging.
        val value = result.getOrNull() ?: return@flow
        val maxPageCount = maxOf(value.totalPages, value.pageIndex)
        // With pageIndex 2 and totalPages 5, page 3 loads next; with pageIndex 5 and totalPages 5,
        // the flow stops because 6 > 5.
        if (!value.hasMore || value.pageIndex + 1 > maxPageCount) {
            return@flow
        }
        nextPageIndex = value.pageIndex + 1
        result = loadPage(nextPageIndex)
        emit(result)
    }
}
