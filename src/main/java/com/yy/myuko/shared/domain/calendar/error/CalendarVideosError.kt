/*
 * Calendar video errors; the generic case takes its message from the wrapped error.
 */
package com.yy.myuko.shared.domain.calendar.error

import com.yy.myuko.business.base.error.GenericError

sealed class CalendarVideosError(
    val message: String
) {
    data class Generic(val error: GenericError) : CalendarVideosError(error.message)
}
