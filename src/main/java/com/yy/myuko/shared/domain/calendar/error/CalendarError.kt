/*
 * Wraps any domain error as the generic calendar videos error.
 */
package com.yy.myuko.shared.domain.calendar.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.toGenericError

fun DomainError.toCalendarVideosError(): CalendarVideosError = CalendarVideosError.Generic(toGenericError())
