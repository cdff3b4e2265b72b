/*
 * Fetches one page of scheduled videos for a play date from the calendar repository. Page and
 * limit pass through unchanged, and any DomainError is converted with toCalendarVideosError.
 */
package com.yy.myuko.shared.domain.calendar.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.calendar.CalendarRepository
import com.yy.myuko.shared.domain.calendar.error.CalendarVideosError
import com.yy.myuko.shared.domain.calendar.error.toCalendarVideosError
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult
import kotlinx.datetime.LocalDate

/**
 * 按播出日期分页获取排期影片。
 */
class CalendarVideosUseCase(
    private val repository: CalendarRepository,
) {
    /**
     * limit is forwarded as the repository's pageSize.
     */
    suspend operator fun invoke(
        playDate: LocalDate,
        page: Int,
        limit: Int,
    ): Either<CalendarVideosError, CalendarVideoDataResult> =
        repository.fetchCalendarVideos(playDate, page, limit).mapLeft { it.toCalendarVideosError() }
}
