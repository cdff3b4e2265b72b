/*
 * Turns subscription feed data into display text. A feed item becomes an episode-progress string
 * with the episode number in a caller-supplied color. A blank line id becomes a null player code.
 * An ISO date string becomes a relative day label or a month-day label. Calendar dates are
 * computed in one fixed zone, not the device zone.
 */
package com.yy.myuko.shared.presentation.screen.subscription

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.yy.myuko.shared.domain.notification.model.SubscriptionFeedItem

import kotlin.time.Clock
import kotlin.time.Instant

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

internal fun SubscriptionFeedItem.displayText(color: Color): AnnotatedString = buildAnnotatedString {
    when {
        // The branches are checked top-down. A finished item whose latest episode equals a
        // positive total shows the full count with the number colored. For example, total 12 and
        // episodeTo 12 gives the first form.
        isFinished && totalEpisode > 0 && episodeTo == totalEpisode -> {
            append("全")
            withStyle(SpanStyle(color = color)) {
                append(totalEpisode.toString())
            }
            append("集 · 已完结")
        }

        // A finished item with no positive total shows only the completed label, even if episodeTo
        // is positive.
        isFinished && totalEpisode <= 0 -> append("已完结")
        // This also catches finished items whose episodeTo differs from the total. For example, a
        // finished item with total 12 and episodeTo 10 shows "updated to 10", not completed.
        episodeTo > 0 -> {
            append("更新至第")
            withStyle(SpanStyle(color = color)) {
                append(episodeTo.toString())
            }
            append("集")
        }

        // Reached only when the item is finished, the total is positive and episodeTo is zero or
        // less.
        isFinished -> append("已完结")
        else -> append("有更新")
    }
}

/**
 * A blank or whitespace-only effectiveLineId yields null, so callers never get an empty code.
 */
internal fun SubscriptionFeedItem.effectivePlayerCode(): String? {
    return effectiveLineId.takeIf(String::isNotBlank)
}

/**
 * A fixed zone makes today and yesterday the same on every device, whatever its local zone.
 */
private val SubscriptionBusinessTimeZone = TimeZone.of("Asia/Shanghai")

internal fun formatSubscriptionBusinessDate(
    date: String,
    now: Instant = Clock.System.now(),
): String {
    // LocalDate.parse expects ISO year-month-day. Any other input is returned unchanged instead of
    // throwing.
    val itemDate = runCatching { LocalDate.parse(date) }.getOrNull() ?: return date
    val today = now.toLocalDateTime(SubscriptionBusinessTimeZone).date
    val yesterday = today.plus(DatePeriod(days = -1))
    val dayBeforeYesterday = today.plus(DatePeriod(days = -2))

    // Dates within the last two days get relative labels. An item three days old in the current
    // year shows month and day only. A date in another year, including a future one, also gets its
    // year.
    return when (itemDate) {
        today -> "今天"
        yesterday -> "昨天"
        dayBeforeYesterday -> "前天"
        else -> if (itemDate.year == today.year) {
            "${itemDate.month.number}月${itemDate.day}日"
        } else {
            "${itemDate.year}年${itemDate.month.number}月${itemDate.day}日"
        }
    }
}
