package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.ui.graphics.vector.ImageVector
import com.yy.myuko.business.skins.data.models.SkinsConfig
import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.WelfareTask
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.taskAd
import com.yy.myuko.shared.presentation.res.icon.taskComment
import com.yy.myuko.shared.presentation.res.icon.taskShare
import com.yy.myuko.shared.presentation.res.icon.taskSignIn
import com.yy.myuko.shared.presentation.res.icon.taskWatch

internal val TaskIconColorSignIn: Long = 0xFFE9B749
private val TaskIconColorAdVideo: Long = 0xFF5B86
private val TaskIconColorShare: Long = 0xFF5A3C
private val TaskIconColorComment: Long = 0xFF8B5A2B

private val TaskIconColorInvite: Long = 0xFF4CAF50
private val TaskIconColorCharge: Long = 0xFF5B86
private val TaskIconColorDanmaku: Long = 0xFF56C6B2

internal fun resolveDailySignInCellEmphasis(cell: SignInCellUi): DailySignInCellEmphasis = when {
    // Order matters. A claimed cell for today stays Claimed even when highlighted, a highlight
    // outranks Claimed on other days, and Claimed outranks Milestone.
    cell.status == LadderStepStatus.Claimed && cell.isToday -> DailySignInCellEmphasis.Claimed
    cell.isHighlighted -> DailySignInCellEmphasis.Highlighted
    cell.status == LadderStepStatus.Claimed -> DailySignInCellEmphasis.Claimed
    cell.milestone -> DailySignInCellEmphasis.Milestone
    else -> DailySignInCellEmphasis.Regular
}

private fun taskButtonLabel(task: WelfareTask, progress: WatchDurationProgress? = null): String = when {
    // This is checked before isCompleted so a watch-duration reward shows its own label. A granted
    // progress counts even if the task is not completed, and a null progress falls back to
    // isCompleted alone.
    task.taskType == TaskType.WatchDurationReward && (task.isCompleted || progress?.granted == true) -> "已发放"
    task.isCompleted -> "已完成"
    task.taskType == TaskType.SignIn -> "签到"
    task.taskType == TaskType.WatchAd -> "去观看"
    task.taskType == TaskType.Share -> "去分享"
    task.taskType == TaskType.Invite -> "去邀请"
    task.taskType == TaskType.WatchDurationReward -> "去观看"
    else -> "去完成"
}

/**
 * This when has no else, so a new TaskType needs a branch here and in taskIconVector.
 */
private fun taskIconColor(type: TaskType): Long = when (type) {
    TaskType.SignIn -> TaskIconColorSignIn
    TaskType.WatchAd -> TaskIconColorAdVideo
    TaskType.Share -> TaskIconColorShare
    TaskType.Comment -> TaskIconColorComment
    TaskType.Invite -> TaskIconColorInvite
    TaskType.FirstRecharge -> TaskIconColorCharge
    TaskType.Danmaku -> TaskIconColorDanmaku
    TaskType.WatchDurationReward -> TaskIconColorAdVideo
    TaskType.Register, TaskType.Unknown -> TaskIconColorAdVideo
}

private fun taskIconVector(type: TaskType): ImageVector = when (type) {
    TaskType.SignIn -> AppIcons.taskSignIn
    TaskType.WatchAd -> AppIcons.taskAd
    TaskType.Share -> AppIcons.taskShare
    TaskType.Comment -> AppIcons.taskComment
    TaskType.Invite -> AppIcons.taskShare
    TaskType.FirstRecharge -> AppIcons.taskWatch
    TaskType.Danmaku -> AppIcons.taskComment
    TaskType.WatchDurationReward -> AppIcons.taskWatch
    TaskType.Register, TaskType.Unknown -> AppIcons.taskAd
}

// Without an enabled task skin the default glow is used.
internal fun resolveWelfareBackdropAssets(
    skinsConfig: SkinsConfig?,
    taskSkinEnabled: Boolean,
): WelfareBackdropAssets {
    // A null config, a disabled skin or a config without a task skin all give null here. Then both
    // assets are null and the third argument is true.
    val task = skinsConfig?.takeIf { taskSkinEnabled }?.task
    return WelfareBackdropAssets(
        task?.background,
        task?.decorativeImages,
        task == null,
    )
}
