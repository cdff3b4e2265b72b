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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.img_crown
import com.yy.myuko.shared.domain.welfare.model.TaskType
import com.yy.myuko.shared.presentation.widget.SingleText
import org.jetbrains.compose.resources.painterResource

/** Task Center title and subtitle. */
@Composable
private fun TaskCenterHeader() {
    // Only the title uses this font family. The subtitle keeps the theme font.
    val shuHei = rememberShuHeiFamily()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = MyukoTheme.paddings.medium),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        SingleText(
            text = "任务中心",
            style = MyukoTheme.typography.titleLarge.copy(fontFamily = shuHei),
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
        SingleText(
            text = "做任务赚金币，兑换会员福利",
            style = MyukoTheme.typography.labelLarge,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
    }
}

@Composable
private fun TaskIcon(taskType: TaskType) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .background(taskIconColor(taskType), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // This icon is decorative, so it has no content description. It uses the anti color to
        // contrast with the task-colored circle.
        Icon(
            imageVector = taskIconVector(taskType),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MyukoTheme.colorScheme.textAndIconColorAnti,
        )
    }
}

@Composable
private fun TaskMemberGuideBanner(title: String, onClick: () -> Unit) {
    val brand = MyukoTheme.colorScheme.brandColor
    // Clip comes before background, so the gradient follows the rounded corners. Padding comes
    // after background, so the gradient also fills the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        brand.copy(alpha = 0.26f),
                        brand.copy(alpha = 0.16f),
                    ),
                ),
            )
            .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Box draws its children in order, so the glow sits behind the crown image.
        Box(modifier = Modifier.size(GuideCrownSize), contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .drawBehind {
                        // With default arguments the circle fills the 42dp box, and the radial
                        // gradient fades from 20% brand at the center to transparent at the edge.
                        drawCircle(
                            Brush.radialGradient(
                                colors = listOf(brand.copy(alpha = 0.20f), Color.Transparent),
                            ),
                        )
                    },
            )
            Image(
                painter = painterResource(Res.drawable.img_crown),
                contentDescription = null,
                modifier = Modifier.size(GuideCrownSize),
            )
        }
        // Weight takes the leftover width, which keeps the button pinned to the end of the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            SingleText(
                text = title,
                style = MyukoTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
                color = brand,
            )
            SingleText(
                text = "享无广告、超清画质等多项权益",
                style = MyukoTheme.typography.labelMedium,
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            )
        }
        // Clip comes before clickable, so the press ripple stays inside the pill. Clickable comes
        // before padding, so the padded area is also tappable.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(brand)
                .clickable(onClick = onClick)
                .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.small),
            contentAlignment = Alignment.Center,
        ) {
            SingleText(
                text = "查看权益",
                style = MyukoTheme.typography.labelMedium,
                color = MyukoTheme.colorScheme.textAndIconColorAnti,
            )
        }
    }
}

/**
 * This is the size of both the crown image and its slot. The glow is set to the same 42dp
 * separately.
 */
private val GuideCrownSize = 42.dp
