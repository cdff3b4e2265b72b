/*
 * Implements the calendar repository by building a request from a date and paging values, calling
 * the API and mapping its reply to a domain result.
 */
package com.yy.myuko.shared.data.calendar.repository

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.calendar.api.CalendarApi
import com.yy.myuko.shared.data.calendar.mapper.toDomain
import com.yy.myuko.shared.data.calendar.model.CalendarVideosRequest
import com.yy.myuko.shared.domain.calendar.CalendarRepository
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult
import kotlinx.datetime.LocalDate

class CalendarRepositoryImpl(
    private val calendarApi: CalendarApi,
) : CalendarRepository {

    override suspend fun fetchCalendarVideos(date: LocalDate, page: Int, pageSize: Int): Either<DomainError, CalendarVideoDataResult> = either {
        // LocalDate.toString() yields ISO yyyy-MM-dd text, which is what the request carries.
        val request = CalendarVideosRequest(date.toString(), page, pageSize)
        // bind() leaves the either block early with the API's DomainError, so mapping runs only on
        // success.
        val response = calendarApi.fetchCalendarVideos(request).bind()
        // The requested page goes to the mapper alongside the response.
        response.toDomain(page)
    }
}
