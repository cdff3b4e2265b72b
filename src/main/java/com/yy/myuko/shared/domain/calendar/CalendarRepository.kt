/*
 * Pages through the videos listed for one LocalDate by page number and size, returning a
 * CalendarVideoDataResult or a DomainError.
 */
package com.yy.myuko.shared.domain.calendar

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult
import kotlinx.datetime.LocalDate

interface CalendarRepository {
    suspend fun fetchCalendarVideos(
        date: LocalDate,
        page: Int,
        pageSize: Int,
    ): Either<DomainError, CalendarVideoDataResult>
}
