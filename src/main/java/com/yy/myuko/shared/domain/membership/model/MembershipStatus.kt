/*
 * Pairs a user's current level id with an expiry time and turns that expiry into whole days
 * remaining.
 */
package com.yy.myuko.shared.domain.membership.model

import kotlin.math.ceil
import kotlin.time.Clock
import kotlin.time.Instant

/**
 * 用户当前会员状态：当前等级与到期时间。
 *
 * @param currentLevelId 当前等级 ID（与 [MembershipLevel.levelId] 对应）。
 * @param expireTime 到期时间。
 */
data class MembershipStatus(
    val currentLevelId: String?,
    private val expireTime: Instant?,
) {
    /** 距离到期的天数（向上取整）。无到期时间→0；已过期→0。 */
    fun remainingDays(now: Instant = Clock.System.now()): Int {
        val expire = expireTime ?: return 0
        val seconds = (expire - now).inWholeSeconds
        // Sub-second remainders are truncated, so an expiry under one second away already counts
        // as 0 days.
        if (seconds <= 0L) return 0
        // Any partial day counts as a full one: 90,000 seconds is about 1.04 days and yields 2.
        return ceil(seconds / (24.0 * 3600.0)).toInt()
    }

}
