package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.welfare.model.TaskRewardType
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.WelfareTask
import com.yy.myuko.shared.presentation.membership.theme.MemberColors
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.CheckSmall
import com.yy.myuko.shared.presentation.widget.SingleText

// Draws the gradient ring behind the member guide banner.
private fun drawTaskMemberGuideBanner(memberColor: Color, scope: DrawScope) {
    // The stroke is centred on the circle's path, so the radius is shrunk by one stroke width to
    // keep it inside the bounds. For example, a 100px box with an 18px stroke gives a radius of
    // 41, and the outer edge lands at 50.
    val strokeWidth = with(scope) { 6.dp.toPx() }
    scope.drawCircle(
        brush = Brush.verticalGradient(
            listOf(
                memberColor.copy(alpha = 0.10f),
                memberColor.copy(alpha = 0.36f),
            ),
        ),
        radius = (scope.size.minDimension - strokeWidth) / 2f,
        style = Stroke(width = strokeWidth),
    )
}
@Composable
private fun TaskRow(
    task: WelfareTask,
    progress: WatchDurationProgress?,
    colors: MemberColors?,
    onShare: () -> Unit,
    onCopyPasteText: () -> Unit,
    onAddHistory: () -> Unit,
    onRestoreHistory: () -> Unit,
    onCopyInvite: () -> Unit,
) {
    // Falls back to brandColor when no member colors are given.
    val accentColor = colors?.textButtonSecondary ?: brandColor
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = MyukoTheme.paddings.mediumLarge),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.cardSpacing),
        ) {
            TaskIcon(task.taskType)

            // Weight 1 gives this column the leftover width, so the icon and action button keep
            // their own size.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.cardSpacing),
                ) {
                    if (task.tag.isNotEmpty()) {
                        TaskTag(task.tag, accentColor)
                    }
                    SingleText(
                        text = task.name,
                        modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                        style = MyukoTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                    )
                    TaskReward(task = task, color = accentColor)
                    // A watch-duration task shows the check once its progress is granted, even
                    // while isCompleted is false. Null progress never adds the check.
                    if (task.isCompleted || (task.taskType == TaskType.WatchDurationReward && progress?.granted == true)) {
                        Icon(
                            AppIcons.CheckSmall,
                            contentDescription = null,
                            modifier = Modifier.size(Dp(16f)),
                            tint = accentColor,
                        )
                    }
                }
                val description = when {
                    // Minutes use integer division, so they round down. The target is raised to at
                    // least 1 so that a target under 60s never shows "/ 0". For example, 150s
                    // watched of a 90s target reads "2 / 1".
                    task.taskType == TaskType.WatchDurationReward && progress != null -> "今日已观看 ${progress.watchedSeconds / 60} / ${(progress.targetSeconds / 60).coerceAtLeast(1)} 分钟"
                    // The counter is shown only when dailyLimit is positive. Zero or less shows
                    // the bare description.
                    task.dailyLimit > 0 -> "${task.description}  (${task.completedCount}/${task.dailyLimit})"
                    else -> task.description
                }
                SingleText(
                    text = description,
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    style = MyukoTheme.typography.labelMedium,
                )
            }

            TaskActionButton(
                task,
                progress,
                accentColor,
                onShare,
                onCopyPasteText,
                onAddHistory,
                onRestoreHistory,
                onCopyInvite,
            )
        }
        // Only Share and Invite tasks get the attach bar under the row.
        if (task.taskType == TaskType.Share || task.taskType == TaskType.Invite) {
            InviteAttachBar(accentColor)
            Spacer(Modifier.height(MyukoTheme.paddings.small))
        }
    }
}
@Composable
private fun TaskReward(task: WelfareTask, color: Color) {
    // Whole amounts drop the decimal. For example, 5.0 gives "+5" and 1.5 gives "+1.5".
    val rewardText = if (task.rewardAmount == task.rewardAmount.toInt().toDouble()) {
        "+${task.rewardAmount.toInt()}"
    } else {
        "+${task.rewardAmount}"
    }
    // This `when` is an expression over the enum, so a new TaskRewardType will not compile until
    // it gets a suffix here.
    val suffix = when (task.rewardType) {
        TaskRewardType.VipHours, TaskRewardType.SvipHours -> "h"
        TaskRewardType.FreeView -> "次"
        TaskRewardType.DownloadUnlock -> "次下载"
        TaskRewardType.Coin -> "金币"
    }

    SingleText(
        text = "$rewardText$suffix",
        color = color,
        style = MyukoTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
    )
}
