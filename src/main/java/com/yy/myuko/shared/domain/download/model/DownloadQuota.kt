/*
 * Derives quota flags from the raw daily counts and the unlimited flag.
 */
package com.yy.myuko.shared.domain.download.model

data class DownloadQuota(
    val dailyLimit: Int,
    val usedToday: Int,
    val remainToday: Int,
    val isVip: Boolean,
    val vipUnlimited: Boolean
) {
    /**
     * Unlimited yields Int.MAX_VALUE; otherwise negatives clamp to 0, so -2 gives 0.
     */
    val remaining: Int
        get() = if (vipUnlimited) Int.MAX_VALUE else remainToday.coerceAtLeast(0)

    val isUnlimited: Boolean
        get() = vipUnlimited

    val isExhausted: Boolean
        get() = !vipUnlimited && remainToday <= 0

    /**
     * Only 1 to 3 counts as low; 0 is exhausted instead.
     */
    val isLowRemaining: Boolean
        get() = !isUnlimited && remaining in 1..3
}
