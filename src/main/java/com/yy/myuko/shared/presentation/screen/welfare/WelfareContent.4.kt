package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.icon_gift
import com.yy.myuko.shared.icon_gold_coin
import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.domain.welfare.model.WatchDurationProgress
import com.yy.myuko.shared.domain.welfare.model.WelfareTask
import com.yy.myuko.shared.presentation.widget.SingleText
import org.jetbrains.compose.resources.painterResource

/**
 * One line height for both the label and the value keeps rows aligned across neighboring cells.
 */
private val DailySignInCellTextLineHeight = 16.sp

@Composable
private fun SignInCellItem(
    ui: SignInCellUi,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cs = MyukoTheme.colorScheme
    val brandColor = cs.brandColor
    val milestone = ui.milestone

    val emphasis = resolveDailySignInCellEmphasis(ui)
    // Highlighted and Regular share the same fill. They differ only in label color.
    val bg = when (emphasis) {
        DailySignInCellEmphasis.Highlighted -> brandColor.copy(alpha = 0.1f)
        DailySignInCellEmphasis.Claimed -> brandColor.copy(alpha = 0.04f)
        DailySignInCellEmphasis.Milestone -> cs.warningColor.copy(alpha = 0.1f)
        DailySignInCellEmphasis.Regular -> brandColor.copy(alpha = 0.1f)
    }
    val textColor = when (emphasis) {
        DailySignInCellEmphasis.Highlighted -> cs.textAndIconColorBrand
        DailySignInCellEmphasis.Claimed -> cs.textAndIconColorDisabled
        DailySignInCellEmphasis.Milestone -> cs.warningColor
        DailySignInCellEmphasis.Regular -> cs.textAndIconColorAverage
    }
    // This matches textColor except for Regular, where the label is average and the value uses the
    // brand color.
    val valueColor = when (emphasis) {
        DailySignInCellEmphasis.Highlighted -> cs.textAndIconColorBrand
        DailySignInCellEmphasis.Claimed -> cs.textAndIconColorDisabled
        DailySignInCellEmphasis.Milestone -> cs.warningColor
        DailySignInCellEmphasis.Regular -> cs.textAndIconColorBrand
    }

    // Clip comes before background so the fill follows the rounded shape. Padding comes after
    // clickable, so the whole cell, padding included, is the tap target. Only Claimable cells get
    // the border and click handling; all other statuses are inert.
    Column(
        modifier = modifier
            .clip(MyukoTheme.shapes.smallMedium)
            .background(bg)
            .then(
                if (ui.status == LadderStepStatus.Claimable) Modifier
                    .border(
                        width = 1.dp,
                        color = brandColor,
                        shape = MyukoTheme.shapes.smallMedium,
                    )
                    .clickable(onClick = onClick)
                else Modifier,
            )
            .padding(
                horizontal = MyukoTheme.paddings.extraSmall,
                vertical = MyukoTheme.paddings.small,
            ),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SingleText(
            text = ui.label,
            style = MyukoTheme.typography.labelMedium.copy(
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
            ),
            color = textColor,
            lineHeight = DailySignInCellTextLineHeight,
        )
        // The gift icon depends only on milestone, not on emphasis. Dimming follows the Claimed
        // status directly, even if emphasis resolved to another case.
        Image(
            painter = painterResource(
                if (milestone) Res.drawable.icon_gift else Res.drawable.icon_gold_coin,
            ),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .alpha(if (ui.status == LadderStepStatus.Claimed) 0.5f else 1f),
        )
        SingleText(
            text = ui.valueText,
            style = MyukoTheme.typography.labelMedium.copy(
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
            ),
            color = valueColor,
            lineHeight = DailySignInCellTextLineHeight,
        )
    }
}

@Composable
private fun TaskActionButton(
    task: WelfareTask,
    progress: WatchDurationProgress?,
    color: Color,
    onSignIn: () -> Unit,
    onShare: () -> Unit,
    onComment: () -> Unit,
    onRegister: () -> Unit,
    onOther: () -> Unit,
) {
    // Completed tasks, and watch rewards already granted, are shown muted and can't be clicked.
    val progressGranted = progress?.granted == true
    // A null progress counts as not granted. Progress only affects WatchDurationReward tasks;
    // every other type is disabled only by isCompleted.
    val isDisabled = task.isCompleted ||
        (task.taskType == TaskType.WatchDurationReward && progressGranted)
    // The disabled fill uses the same 0.04 versus 0.1 alpha split as Claimed versus other sign-in
    // cells.
    val bg = if (isDisabled) color.copy(alpha = 0.04f) else color.copy(alpha = 0.1f)
    val textColor = if (isDisabled) color.copy(alpha = 0.36f) else color

    val taskButtonShape = CircleShape
    Box(
        modifier = Modifier
            .clip(taskButtonShape)
            .background(bg)
            .then(
                if (!isDisabled) Modifier.clickable(
                    onClick = remember(task, onSignIn, onRegister, onShare, onOther, onComment) {
                        {
                            // Invite shares the share handler, and Danmaku and WatchDurationReward
                            // share the comment handler. Any type not listed falls through to
                            // onOther. A WatchDurationReward task only reaches here while its
                            // reward is not yet granted.
                            when (task.taskType) {
                                TaskType.SignIn -> onSignIn()
                                TaskType.Share -> onShare()
                                TaskType.Invite -> onShare()
                                TaskType.Comment -> onComment()
                                TaskType.Danmaku -> onComment()
                                TaskType.WatchDurationReward -> onComment()
                                TaskType.Register -> onRegister()
                                else -> onOther()
                            }
                        }
                    },
                ) else Modifier
            )
            .padding(
                horizontal = MyukoTheme.paddings.huge,
                vertical = MyukoTheme.paddings.extraSmall,
            ),
        contentAlignment = Alignment.Center,
    ) {
        SingleText(
            text = taskButtonLabel(task, progress),
            style = MyukoTheme.typography.bodySmall,
            color = textColor,
        )
    }
}
