/*
 * Holds a user's invite code, invite count and binding state, keeping both sides' reward types and
 * amounts private and exposing them only as display labels.
 */
package com.yy.myuko.shared.domain.welfare.model

/**
 * 邀请信息。
 */
data class InviteInfo(
    val activityTitle: String,
    val activitySubtitle: String,
    val myInviteCode: String,
    private val myReferrer: String,
    val totalInvited: Int,
    val hasBoundInviteCode: Boolean,
    private val hasInviteActivity: Boolean,
    private val inviterRewardType: RewardType,
    private val inviterRewardAmount: Int,
    private val inviteeRewardType: RewardType,
    private val inviteeRewardAmount: Int,
) {
    /**
     * The unit follows the reward type: Coin with 50 gives 50金币, and VipDays with 7 gives 7天VIP.
     */
    val inviterRewardLabel: String
        get() = when (inviterRewardType) {
            RewardType.Coin -> "${inviterRewardAmount}金币"
            RewardType.VipDays -> "${inviterRewardAmount}天VIP"
        }

    val inviteeRewardLabel: String
        get() = when (inviteeRewardType) {
            RewardType.Coin -> "${inviteeRewardAmount}金币"
            RewardType.VipDays -> "${inviteeRewardAmount}天VIP"
        }
}
