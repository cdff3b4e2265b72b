/*
 * Turns a millisecond timestamp into a date-group label and draws such a label as a full-width
 * header. The label depends only on calendar dates in the given zone, so callers can pass now and
 * zone to get fixed results.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

/**
 * 列表按日期分组的标题：今天、昨天，今年内为“M月d日”，更早为“yyyy年M月d日”（按设备时区）。
 */
fun formatDateGroup(
    timestampMs: Long,
    now: Instant = Clock.System.now(),
    zone: TimeZone = TimeZone.currentSystemDefault(),
): String {
    // Only the local date is kept, so two times minutes apart but on either side of midnight in
    // this zone land in different groups.
    val day = Instant.fromEpochMilliseconds(timestampMs).toLocalDateTime(zone).date
    val today = now.toLocalDateTime(zone).date
    return when {
        day == today -> "今天"
        // Date subtraction crosses month and year ends: if today is 1 January, 31 December of the
        // previous year gives "昨天".
        day == today.minus(DatePeriod(days = 1)) -> "昨天"
        // ordinal + 1 maps the month to 1..12, so 5 July of the current year gives "7月5日". Later
        // dates in the current year also take this branch; dates in any other year take the next
        // one.
        day.year == today.year -> "${day.month.ordinal + 1}月${day.day}日"
        else -> "${day.year}年${day.month.ordinal + 1}月${day.day}日"
    }
}

/** 分组列表的吸顶日期标题。 */
@Composable
fun DateGroupHeader(date: String, modifier: Modifier = Modifier) {
    // The full width is filled with the page background and only vertical padding is added; any
    // horizontal inset comes from the caller's modifier.
    SingleText(
        text = date,
        modifier = modifier
            .fillMaxWidth()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .padding(vertical = MyukoTheme.paddings.small),
        style = MyukoTheme.typography.titleMedium,
        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
    )
}
