/*
 * Turns an epoch-millisecond timestamp into short Chinese relative text. A map of second ranges to
 * formatter lambdas handles recent ages. A fallback date format is picked by comparing the
 * timestamp's year with the current year in the system time zone. The map, the fallback and the
 * current instant all go to the platform timeFormat extension.
 */
package com.yy.myuko.shared.presentation.util

import com.yy.myuko.core.platform.timeFormat
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

/**
 * Ranges are half-open in seconds: 0–59 is just now, 60–3599 is whole minutes, 3600–86399 is whole
 * hours, then yesterday, the day before, and 3 to 7 days ago. For example, 7200 s gives 2 小时前. No
 * range covers 8 days or more, or negative differences.
 */
private val CommentFormatterWithRange = mapOf(
    (0L until 1.minutes.inWholeSeconds) to { _: Long -> "刚刚" },
    (1.minutes.inWholeSeconds until 1.hours.inWholeSeconds) to { secondsDiff: Long -> "${secondsDiff.seconds.inWholeMinutes.toString() + " 分钟前"}" },
    (1.hours.inWholeSeconds until 1.days.inWholeSeconds) to { secondsDiff: Long -> "${secondsDiff.seconds.inWholeHours.toString() + " 小时前"}" },
    (1.days.inWholeSeconds until 2.days.inWholeSeconds) to { _: Long -> "昨天" },
    (2.days.inWholeSeconds until 3.days.inWholeSeconds) to { _: Long -> "前天" },
    (3.days.inWholeSeconds until 8.days.inWholeSeconds) to { secondsDiff: Long -> "${secondsDiff.seconds.inWholeDays.toString()+ "天前"}" },
)

private val MonthDayFormat: DateTimeFormat<kotlinx.datetime.LocalDateTime> = kotlinx.datetime.LocalDateTime.Format {
    monthNumber(padding = Padding.ZERO)
    char('-')
    day(padding = Padding.ZERO)
}

private val YearMonthDayFormat: DateTimeFormat<kotlinx.datetime.LocalDateTime> = kotlinx.datetime.LocalDateTime.Format {
    // Two-digit years are counted from 2000, so 5 March 2024 prints as 24-03-05.
    yearTwoDigits(baseYear = 2000)
    char('-')
    monthNumber(padding = Padding.ZERO)
    char('-')
    day(padding = Padding.ZERO)
}

/**
 * JvmOverloads lets Java callers pass only the timestamp and use the current time.
 */
@JvmOverloads
fun Long.toRelativeDateText(
    now: Instant = Clock.System.now(),
): String {
    // The receiver is read as epoch milliseconds.
    val instant = Instant.fromEpochMilliseconds(this)
    val defaultTimeZone = TimeZone.currentSystemDefault()
    return instant.timeFormat(
        formatterWithoutRange = CommentFormatterWithRange,
        defaultFormatter = if (instant.toLocalDateTime(defaultTimeZone).year != now.toLocalDateTime(defaultTimeZone).year) {
            YearMonthDayFormat
        } else {
            MonthDayFormat
        },
        timeNow = now
    )
}
