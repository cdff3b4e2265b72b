/*
 * Holds one welfare activity's display data and quota state, and works out its reward label and
 * whether it can be claimed at a time the caller passes in.
 */
package com.yy.myuko.shared.domain.welfare.model

data class WelfareActivity(
    val id: String,
    val title: String,
    val subtitle: String,
    val coverUrl: String,
    private val activityType: ActivityType,
    private val rewardType: RewardType,
    private val rewardAmount: Int,
    val totalQuota: Int,
    val remainingQuota: Int,
    private val perUserLimit: Int,
    private val startAt: Long,
    private val endAt: Long,
    val claimed: Boolean,
    val claimCount: Int,
) {
    val rewardLabel: String
        get() = when (rewardType) {
            // For example, a Coin reward of 50 gives the label "50金币".
            RewardType.Coin -> "${rewardAmount}金币"
            RewardType.VipDays -> "${rewardAmount}天VIP"
        }

    fun isPromoCodeActivity(): Boolean = activityType == ActivityType.PromoCode
    /**
     * A totalQuota of zero or less means there is no cap, so remainingQuota is ignored; total 100
     * with remaining 0 counts as full.
     */
    fun isQuotaFull(): Boolean = totalQuota > 0 && remainingQuota <= 0
    /**
     * An endAt equal to now is not yet expired; now must use the same time unit as endAt.
     */
    fun isExpired(now: Long): Boolean = endAt < now
    fun isClaimable(now: Long): Boolean = !claimed && !isQuotaFull() && !isExpired(now)
}
