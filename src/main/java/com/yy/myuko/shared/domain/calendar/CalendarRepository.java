package com.yy.myuko.shared.domain.calendar;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.calendar.model.CalendarVideoDataResult;

import kotlin.coroutines.Continuation;

import kotlinx.datetime.LocalDate;

public interface CalendarRepository {
    /**
     * startDate is a kotlinx LocalDate with no time zone. days and limit have no range check in
     * this contract.
     */
    Object fetchCalendarVideos(
            LocalDate startDate,
            int days,
            int limit,
            Continuation<? super Either<? extends DomainError, CalendarVideoDataResult>> continuation);
}
