package com.yy.myuko.shared.data.welfare.mapper

import com.yy.myuko.shared.data.welfare.model.BindInviteCodeResponseApiData
import com.yy.myuko.shared.data.welfare.model.ClaimActivityResponseApiData
import com.yy.myuko.shared.data.welfare.model.InviteInfoApiData
import com.yy.myuko.shared.data.welfare.model.WelfareActivityApiItem
import com.yy.myuko.shared.data.welfare.model.WelfareHubApiData
import com.yy.myuko.shared.domain.welfare.model.ActivityType
import com.yy.myuko.shared.domain.welfare.model.BindInviteCodeResult
import com.yy.myuko.shared.domain.welfare.model.ClaimResult
import com.yy.myuko.shared.domain.welfare.model.InviteInfo
import com.yy.myuko.shared.domain.welfare.model.RewardType
import com.yy.myuko.shared.domain.welfare.model.WelfareActivity
import com.yy.myuko.shared.domain.welfare.model.WelfareHub

/** Welfare Hub 模块 DTO → Domain 映射。 */

fun WelfareHubApiData.toDomain(): WelfareHub =
    WelfareHub(
        activities = activities.map { it.toDomain() },
        totalActivities = totalActivities,
    )

/**
 * Quota, per-user limit, claim and time fields are copied unchanged, with no range or time check
 * in this mapper.
 */
fun WelfareActivityApiItem.toDomain(): WelfareActivity =
    WelfareActivity(
        id = id,
        title = title,
        subtitle = subtitle,
        coverUrl = coverUrl,
        activityType = ActivityType.fromValue(activityType),
        rewardType = RewardType.fromValue(rewardType),
        rewardAmount = rewardAmount,
        totalQuota = totalQuota,
        remainingQuota = remainingQuota,
        perUserLimit = perUserLimit,
        startAt = startAt,
        endAt = endAt,
        claimed = claimed,
        claimCount = claimCount,
    )

/**
 * The reward type and amount are converted the same way whether success is true or false, since
 * success is only copied.
 */
fun ClaimActivityResponseApiData.toDomain(): ClaimResult =
    ClaimResult(
        success = success,
        rewardType = RewardType.fromValue(rewardType),
        rewardAmount = rewardAmount,
        message = message,
    )

/**
 * Inviter and invitee reward types are converted separately, so each side keeps its own type and
 * amount.
 */
fun InviteInfoApiData.toDomain(): InviteInfo =
    InviteInfo(
        activityTitle = activityTitle,
        activitySubtitle = activitySubtitle,
        myInviteCode = myInviteCode,
        myReferrer = myReferrer,
        totalInvited = totalInvited,
        hasBoundInviteCode = hasBoundInviteCode,
        hasInviteActivity = hasInviteActivity,
        inviterRewardType = RewardType.fromValue(inviterRewardType),
        inviterRewardAmount = inviterRewardAmount,
        inviteeRewardType = RewardType.fromValue(inviteeRewardType),
        inviteeRewardAmount = inviteeRewardAmount,
    )

/**
 * Only the success flag and message are carried over.
 */
fun BindInviteCodeResponseApiData.toDomain(): BindInviteCodeResult =
    BindInviteCodeResult(success = success, message = message)
