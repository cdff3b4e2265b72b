/*
 * Decides whether splash content may be shown at a given moment. Any style other than the
 * time-span style is always displayable. Time-span content needs both bounds to parse as UTC
 * date-times and the moment to fall inside them, bounds included.
 */
package com.yy.myuko.shared.domain.splash.usecase

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * 开屏展示时间窗口校验。
 */
class SplashTimeWindowValidator {

    private fun parseUtcMillis(value: String): Long? {
        return try {
            // Replacing spaces with 'T' lets a space-separated date and time parse in ISO form,
            // and any parse failure yields null.
            val normalized = value.trim().replace(' ', 'T')
            LocalDateTime.parse(normalized).toInstant(TimeZone.UTC).toEpochMilliseconds()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 判定开屏内容在当前时刻是否可展示。
     *
     * @return 当展示样式不是时间段展示，或 [startUtc]、[endUtc] 可解析且包含 [nowMillis] 时返回 `true`。
     */
    fun isDisplayable(showStyle: Int, startUtc: String, endUtc: String, nowMillis: Long): Boolean {
        if (showStyle != SHOW_STYLE_TIME_SPAN) return true
        val s = parseUtcMillis(startUtc) ?: return false
        val e = parseUtcMillis(endUtc) ?: return false
        return nowMillis in s..e
    }

    private companion object {
        /** 按时间段展示的样式值 */
        private const val SHOW_STYLE_TIME_SPAN = 2
    }
}
