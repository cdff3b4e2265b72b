package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.domain.welfare.model.LadderStepStatus
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.share
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.icon_gift
import com.yy.myuko.shared.img_watch_medal
import org.jetbrains.compose.resources.painterResource

// ============================== 底部邀请条 ==============================

@Composable
private fun InviteAttachBar(brandColor: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.smallMedium)
            .background(MyukoTheme.colorScheme.bgColorContainer)
            .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SingleText(
            "邀请好友注册得奖励",
            modifier = Modifier.weight(1f),
            style = MyukoTheme.typography.bodySmall,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
        SingleText(
            "去邀请",
            style = MyukoTheme.typography.labelMedium,
            color = brandColor,
        )
        Icon(
            imageVector = AppIcons.share,
            contentDescription = "Share",
            tint = brandColor,
        )
    }
}

// ============================== 里程碑子任务 ==============================

private val MilestoneEmblemSize = 48.dp

@Composable
private fun MilestoneItem(ui: LadderStepUi, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colorScheme = MyukoTheme.colorScheme
    val brandColor = colorScheme.brandColor
    // A Locked step dims its emblem to half opacity and greys its value text. Claimable and
    // Claimed keep both at full strength.
    val locked = ui.status == LadderStepStatus.Locked
    Column(
        modifier = modifier
            .clip(MyukoTheme.shapes.smallMedium)
            .background(
                MyukoTheme.colorScheme.bgColorContainer.compositeOver(
                    MyukoTheme.colorScheme.bgColorPage,
                ),
            )
            .padding(MyukoTheme.paddings.medium),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(if (ui.milestone) Res.drawable.icon_gift else Res.drawable.img_watch_medal),
            contentDescription = null,
            modifier = Modifier.alpha(if (locked) 0.5f else 1f).size(MilestoneEmblemSize),
        )
        SingleText(
            ui.valueText,
            style = MyukoTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium),
            color = if (locked) colorScheme.textAndIconColorAverage else colorScheme.warningColor,
        )
        val buttonText = milestoneButtonText(ui.status)
        // This when is used as a value and has no else branch, so it must cover every
        // LadderStepStatus. A new status will not compile until it gets its own colours here.
        val (buttonBg, buttonTextColor) = when (ui.status) {
            LadderStepStatus.Claimable -> brandColor to colorScheme.textAndIconColorAnti
            LadderStepStatus.Claimed -> brandColor.copy(alpha = 0.10f) to colorScheme.textAndIconColorBrand
            LadderStepStatus.Locked -> brandColor.copy(alpha = 0.04f) to brandColor.copy(alpha = 0.36f)
        }
        // Only a Claimable step is clickable. clickable comes after clip and background, so the
        // ripple stays inside the pill. It comes before padding, so the whole pill, padding
        // included, is the touch target.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CircleShape)
                .background(buttonBg)
                .let { if (ui.status == LadderStepStatus.Claimable) it.clickable(onClick = onClick) else it }
                .padding(horizontal = MyukoTheme.paddings.medium, vertical = 2.dp),
            contentAlignment = Alignment.Center,
        ) {
            SingleText(
                buttonText,
                style = MyukoTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
                color = buttonTextColor,
            )
        }
    }
}
