/*
 * Formats playback positions as clock text and instants as relative or absolute time text.
 * formatDurationMs turns milliseconds into seconds and passes them to formatSeconds. renderSeconds
 * joins a position and a total with " / ", and the current and total helpers split that joined
 * string back apart.
 */
package com.yy.myuko.core.platform

import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

private val yyyyMMdd = LocalDateTime.Format {
    year()
    char('-')
    monthNumber()
    char('-')
    day()
    char(' ')

    hour()
    char(':')
    minute()
}

// Ranges are checked in insertion order; the first match wins.
private val DefaultFormatterWithRange = mapOf(
    (0L..1L) to { _: Long -> "刚刚" },
    (0L..59L) to { secondsAgo: Long -> "$secondsAgo 秒前" },
    (-60L..0L) to { secondsAgo: Long -> "${-secondsAgo} 秒后" },
    (60L until 3600L) to { secondsAgo: Long -> "${secondsAgo / 60} 分钟前" },
    (-3600L..-60L) to { secondsAgo: Long -> "${-secondsAgo / 60} 分钟后" },
    (3600L until 86400L) to { secondsAgo: Long -> "${secondsAgo / 3600} 小时前" },
    (-86400L until -3600L) to { secondsAgo: Long -> "${-secondsAgo / 3600} 小时后" },
    (86400L..172_800L) to { secondsAgo: Long -> "${secondsAgo / 86400} 天前" },
    (Long.MIN_VALUE..-86400L) to { secondsAgo: Long -> "${-secondsAgo / 86400} 天后" },
)

fun formatSeconds(position: Long, total: Long? = null): String {
    // Both values are clamped to 0..359_999. The total, which defaults to the position, picks the
    // layout: under 3600 gives MM:SS, so 125 becomes 02:05, and anything longer gives HH:MM:SS.
    val total = (total ?: position).coerceIn(0L, 359_999L)
    val position = position.coerceIn(0L, 359_999L)
    return if (total < 3600L) {
        position.div(60).toString().padStart(2, '0') + ":" + position.mod(60).toString()
            .padStart(2, '0')
    } else {
        position.div(3600).toString().padStart(2, '0') + ":" +
            position.mod(3600).div(60).toString().padStart(2, '0') + ":" +
            position.mod(60).toString().padStart(2, '0')
    }
}

fun formatDurationMs(durationMs: Long, totalMs: Long? = null): String {
    val durationMs = durationMs.coerceAtLeast(0L)
    val totalMs = totalMs?.coerceAtLeast(0L)
    // Integer division drops the sub-second part, so 61_999 ms formats as 01:01.
    return formatSeconds(durationMs / 1000, totalMs?.div(1000))
}

fun renderSeconds(position: Long, total: Long?): String {
    return if (total == null) {
        // Without a total, the right side is the fixed text 00:00.
        formatSeconds(position) + " / " + "00:00"
    } else {
        formatSeconds(position, total) + " / " + formatSeconds(total, total)
    }
}

fun renderCurrentSeconds(position: Long, total: Long?): String {
    // Keeps the trailing space, so "02:05 / 10:00" gives "02:05 ".
    return renderSeconds(position, total).substringBefore("/")
}

fun renderTotalSeconds(position: Long, total: Long?): String {
    // Keeps the leading space, so the result is " 10:00".
    return renderSeconds(position, total).substringAfter("/")
}

fun Instant.timeFormat(
    formatterWithoutRange: Map<LongRange, (Long) -> String>,
    defaultFormatter: DateTimeFormat<LocalDateTime>,
    timeNow: Instant,
): String {
    // A positive count means this instant is before timeNow. The first map entry whose range holds
    // the count formats it; with no match, the instant is printed with defaultFormatter in the
    // system default time zone.
    val secondsAgo = (timeNow - this).inWholeSeconds
    return formatterWithoutRange.entries.find {
        it.key.contains(secondsAgo)
    }?.value?.invoke(secondsAgo) ?: defaultFormatter.format(
        this.toLocalDateTime(
            TimeZone.currentSystemDefault(),
        ),
    )
}
