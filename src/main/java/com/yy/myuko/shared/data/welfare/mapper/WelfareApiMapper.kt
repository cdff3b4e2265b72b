package com.yy.myuko.shared.data.welfare.mapper

import com.yy.myuko.shared.data.welfare.model.ReportShareResponseApiData
import com.yy.myuko.shared.data.welfare.model.RewardPreviewApiData
import com.yy.myuko.shared.data.welfare.model.SignInResponseApiData
import com.yy.myuko.shared.data.welfare.model.TaskApiItem
import com.yy.myuko.shared.data.welfare.model.TaskCompleteResponseApiData
import com.yy.myuko.shared.data.welfare.model.TaskListApiData
import com.yy.myuko.shared.data.welfare.model.TaskStepApiItem
import com.yy.myuko.shared.data.welfare.model.VipCenterInfoApiData
import com.yy.myuko.shared.data.welfare.model.VipPlanGroupApiItem
import com.yy.myuko.shared.data.welfare.model.VipPlansApiData
import com.yy.myuko.shared.data.welfare.model.WalletInfoApiData
import com.yy.myuko.shared.data.welfare.model.WatchProgressApiData
import com.yy.myuko.shared.domain.welfare.model.AdTaskCode
import com.yy.myuko.shared.domain.welfare.model.ExchangePlan
import com.yy.myuko.shared.domain.welfare.model.ExchangePlanDurationUnit
import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.domain.welfare.model.ReportShareResult
import com.yy.myuko.shared.domain.welfare.model.SignInCalendar
import com.yy.myuko.shared.domain.welfare.model.SignInDayInfo
import com.yy.myuko.shared.domain.welfare.model.SignInLadderMode
import com.yy.myuko.shared.domain.welfare.model.SignInMilestone
import com.yy.myuko.shared.domain.welfare.model.SignInResult
import com.yy.myuko.shared.domain.welfare.model.TaskCenterInfo
import com.yy.myuko.shared.domain.welfare.model.TaskCompleteResult
import com.yy.myuko.shared.domain.welfare.model.TaskDisplay
import com.yy.myuko.shared.domain.welfare.model.TaskLadder
import com.yy.myuko.shared.domain.welfare.model.TaskLadderStep
import com.yy.myuko.shared.domain.welfare.model.TaskReward
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.VipCenterInfo
import com.yy.myuko.shared.domain.welfare.model.VipPlanGroup
import com.yy.myuko.shared.domain.welfare.model.VipPlansResult
import com.yy.myuko.shared.domain.welfare.model.WalletInfo
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.WatchDurationRewardType
import com.yy.myuko.shared.domain.welfare.model.WelfareTask

/**
 * Welfare 模块 DTO → Domain 映射。
 *
 *  1. `cycle` 梯子 `currentIndex = currentDay - 1`；其他模式直接使用 `currentDay`
 *  2. `todaySignCoin` nullable 透传——todaySigned=true 且 known 时才透传，绝不编 0
 */

private fun resolveDisplay(item: TaskApiItem, type: TaskType, rewardType: TaskRewardType): TaskDisplay {
    // A display value sent by the server takes priority; only when it is null is the display
    // worked out from the task type and reward type.
    item.display?.let { return TaskDisplay.fromValue(it) }
    // 看广告得 VIP / SVIP 时长的任务以卡片展示
    val isVipReward = rewardType == TaskRewardType.VipHours || rewardType == TaskRewardType.SvipHours
    // For example, a WatchAd task paying SvipHours becomes Card, while a WatchAd task with any
    // other reward type, or a SignIn task paying VipHours, becomes List.
    return if (type == TaskType.WatchAd && isVipReward) TaskDisplay.Card else TaskDisplay.List
}

/**
 * The milestone list and the fifth field are fixed to an empty list and 0 here instead of being
 * read from the preview response.
 */
fun RewardPreviewApiData.toDomain(): SignInCalendar {
    val mode = SignInLadderMode.fromValue(ladderMode)
    // Worked index: in Cycle mode a currentDay of 3 gives 2, while any other mode passes 3
    // unchanged. If todaySigned is false, the coin is null even when todaySignCoinKnown is true.
    return SignInCalendar(
        todaySigned,
        continuousSignDays,
        emptyList(),
        nextReward,
        0,
        days.map { SignInDayInfo(it.day, it.coins, it.signed) },
        if (mode == SignInLadderMode.Cycle) currentDay - 1 else currentDay,
        mode,
        cycleDays,
        if (todaySigned && todaySignCoinKnown) todaySignCoin else null,
    )
}

/**
 * Returns null when steps is null or empty, so a non-sign-in task without steps has no ladder.
 */
private fun TaskApiItem.toLadderOrNull(rewardType: TaskRewardType): TaskLadder? {
    val stepItems = steps?.takeIf { it.isNotEmpty() } ?: return null
    val total = stepItems.size
    // The current step prefers progress.current and falls back to completedCount, then is clamped
    // to 0..total: with 3 steps, a value of 5 becomes 3 and -1 becomes 0.
    val current = (progress?.current ?: completedCount).coerceIn(0, total)
    // List position plus one is only a fallback number, used when a step's own index is not
    // positive.
    return TaskLadder(
        current,
        total,
        stepItems.mapIndexed { index, step -> step.toDomain(index + 1, rewardType, rewardAmount.toFloat()) },
    )
}

/**
 * Keeps only steps flagged as milestone that have a positive index, and uses that index as the
 * milestone's position; other steps are dropped, and null steps give an empty list. A step without
 * its own reward data takes the task's reward type and amount.
 */
private fun TaskApiItem.toSignInMilestones(rewardType: TaskRewardType): List<SignInMilestone> =
    steps.orEmpty().mapNotNull { step ->
        if (step.milestone && step.index > 0) {
            val ladderStep = step.toDomain(step.index, rewardType, rewardAmount.toFloat())
            SignInMilestone(step.index, ladderStep.reward)
        } else {
            null
        }
    }

fun TaskListApiData.toDomain(): TaskCenterInfo =
    TaskCenterInfo(
        coinBalance,
        vipStatus,
        vipLabel,
        vipExpireTime,
        redeemTargetCoins,
        redeemTargetLabel,
        tasks.map { it.toDomain() },
        todaySigned,
        currentSignDays,
        continuousSignDays,
        viewCredit,
    )

/**
 * SignIn tasks get milestones and never a ladder; every other type gets a ladder, or null if it
 * has no steps, plus an empty milestone list.
 */
fun TaskApiItem.toDomain(): WelfareTask {
    val type = TaskType.fromValue(taskType)
    val taskRewardType = TaskRewardType.fromValue(rewardType)
    return WelfareTask(
        id,
        name,
        tag,
        type,
        AdTaskCode.fromCode(taskCode),
        taskRewardType,
        rewardAmount.toFloat(),
        dailyLimit,
        totalLimit,
        icon,
        description,
        extendConfig,
        sortOrder,
        status,
        completedCount,
        reqVipLevel,
        createdAt,
        updatedAt,
        resolveDisplay(this, type, taskRewardType),
        if (type == TaskType.SignIn) null else toLadderOrNull(taskRewardType),
        if (type == TaskType.SignIn) toSignInMilestones(taskRewardType) else emptyList(),
    )
}

// 步骤自身的序号 / 奖励类型 / 奖励数量缺失时回退到任务级的值
private fun TaskStepApiItem.toDomain(
    fallbackIndex: Int,
    fallbackType: TaskRewardType,
    fallbackAmount: Float,
): TaskLadderStep =
    TaskLadderStep(
        index.takeIf { it > 0 } ?: fallbackIndex,
        TaskReward(
            reward?.type?.let { TaskRewardType.fromKey(it) } ?: fallbackType,
            reward?.amount?.toFloat() ?: fallbackAmount,
        ),
        milestone,
        LadderStepStatus.fromValue(status),
    )

fun WalletInfoApiData.toDomain(): WalletInfo =
    WalletInfo(coinBalance, totalCharged, totalEarned, totalSpent)

fun SignInResponseApiData.toDomain(): SignInResult =
    SignInResult(success, message, rewardAmount, newSignDays)

/**
 * An expireTime that is null or only whitespace maps to null.
 */
fun VipCenterInfoApiData.toDomain(): VipCenterInfo =
    VipCenterInfo(
        currentLevelId,
        vipName,
        isVip,
        expireTime?.takeIf { it.isNotBlank() },
        coinBalance,
        maxDevices,
        maxConcurrent,
        maxSpeed,
        downloadEnabled,
        dailyDownloadLimit,
    )

fun VipPlansApiData.toDomain(): VipPlansResult =
    VipPlansResult(
        currentVipLevelId,
        currentVipExpireAt,
        groups.map { it.toDomain() },
    )

/**
 * A plan with a blank vipLevelId takes the group's levelId, so plans listed without a level belong
 * to the group's level.
 */
fun VipPlanGroupApiItem.toDomain(): VipPlanGroup =
    VipPlanGroup(
        name,
        levelId,
        plans.map { plan ->
            ExchangePlan(
                plan.id,
                plan.vipLevelId.ifBlank { levelId },
                plan.durationHours,
                plan.coinPrice,
                plan.originalPrice,
                plan.salePrice,
                plan.badgeText,
                plan.name,
                plan.originalDuration,
                ExchangePlanDurationUnit.fromValue(plan.originalUnit),
                plan.originalUnitLabel,
            )
        },
        maxDevices,
        maxConcurrentDevices,
        dailyDownloadLimit,
    )

/**
 * The reward type is converted through TaskRewardType.fromValue and the amount to Float, the same
 * way task items convert them.
 */
fun TaskCompleteResponseApiData.toDomain(): TaskCompleteResult =
    TaskCompleteResult(
        TaskRewardType.fromValue(rewardType),
        rewardAmount.toFloat(),
        success,
        message,
        viewCredit,
    )

fun WatchProgressApiData.toDomain(): WatchDurationProgress =
    WatchDurationProgress(
        watchedSeconds,
        targetSeconds,
        granted,
        WatchDurationRewardType.fromValue(rewardType),
        rewardAmount,
        counted,
    )

/**
 * Unlike task completion, the reward amount here is passed through without a Float conversion.
 */
fun ReportShareResponseApiData.toDomain(): ReportShareResult =
    ReportShareResult(
        success,
        message,
        TaskRewardType.fromValue(rewardType),
        rewardAmount,
        viewCredit,
    )
