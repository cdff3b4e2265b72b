/*
 * Draws a full-width promotional banner with a horizontal gradient behind rounded corners, two
 * stacked lines of prompt text on the left and a filled button on the right. Its only behaviour is
 * to call the caller's onExchangeClick when the button is tapped. The Row sizes the button first
 * and gives the text column whatever width is left. The dark color value 0xFF924605 is reused for
 * both text lines and the button container, so changing it in one place alone breaks the matching
 * look.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.SmallButton
import com.yy.myuko.shared.presentation.widget.universalButtonColors

/**
 * VIP会员卡片
 *
 * @param onExchangeClick 点击立即兑换时的回调
 * @param modifier 用于控制布局的修饰符
 */
@Composable
fun VipMemberCard(
    onExchangeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first so its constraints apply outside the card. Background is
    // applied before padding, so the gradient and shape cover the padded area and the padding only
    // insets the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.horizontalGradient(listOf(Color(0xFFFFE9AC), Color(0xFFF6BF68))),
                shape = MyukoTheme.shapes.small
            )
            .padding(
                horizontal = MyukoTheme.paddings.huge,
                vertical = MyukoTheme.paddings.mediumLarge
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) makes the Row measure the button first and hand this column the remaining
        // width, so long text narrows the column instead of pushing the button off the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
            horizontalAlignment = Alignment.Start
        ) {
            SingleText(
                text = "广告太烦？不够清晰？无法下载？",
                style = MyukoTheme.typography.bodySmall.copy(
                    fontWeight = FontWeight.Medium
                ),
                color = Color(0xFF924605)
            )
            // Uses the same color value as the first line at 60% opacity, which sets it visually
            // below the headline.
            SingleText(
                text = "立即兑换会员 畅享 VIP 专属权益",
                style = MyukoTheme.typography.labelLarge,
                color = Color(0xFF924605).copy(alpha = 0.6f)
            )
        }
        // sizeIn only sets minimums of 75 by 30 dp, so the button never shrinks below them but
        // still grows to fit a longer label.
        SmallButton(
            modifier = Modifier.sizeIn(minWidth = 75.dp, minHeight = 30.dp),
            colors = universalButtonColors.copy(containerColor = Color(0xFF924605)),
            onClick = onExchangeClick
        ) {
            // The label color is passed inside the style copy, not as a separate color argument,
            // and differs from the container color set above.
            SingleText(
                text = "立即兑换",
                style = MyukoTheme.typography.labelMedium.copy(
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFFFF8968)
                )
            )
        }
    }
}
