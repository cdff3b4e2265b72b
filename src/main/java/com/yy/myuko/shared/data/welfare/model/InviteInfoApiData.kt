/*
 * Serializable holder for invite activity titles, the user's invite code and referrer, invite
 * totals, binding flags and reward type and amount for both sides.
 */
package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of the eleven fields is absent.
 */
@Serializable
data class InviteInfoApiData(
    val activityTitle: String,
    val activitySubtitle: String,
    val myInviteCode: String,
    val myReferrer: String,
    val totalInvited: Int,
    val hasBoundInviteCode: Boolean,
    val hasInviteActivity: Boolean,
    val inviterRewardType: Int,
    val inviterRewardAmount: Int,
    val inviteeRewardType: Int,
    val inviteeRewardAmount: Int,
)
