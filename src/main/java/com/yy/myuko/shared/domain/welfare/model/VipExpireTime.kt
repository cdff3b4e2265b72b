/*
 * Turns an optional expiry string into an instant, or null when missing or unparseable.
 */
package com.yy.myuko.shared.domain.welfare.model

import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

public fun parseVipExpireTime(s: String?): Instant? {
    if (s.isNullOrBlank()) return null
    // 先按 ISO 瞬时解析；失败则把空格换成 T，按系统默认时区当本地日期时间解析；都失败返回 null。
    return runCatching { Instant.parse(s) }.getOrNull()
        ?: runCatching {
            // This fallback uses the device time zone, so the same text can give different
            // instants.
            LocalDateTime.parse(s.replace(' ', 'T')).toInstant(TimeZone.currentSystemDefault())
        }.getOrNull()
}
