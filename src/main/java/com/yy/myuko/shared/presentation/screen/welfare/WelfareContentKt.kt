package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.LocalActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.Res
import com.yy.myuko.shared.deco_coin_pile
import com.yy.myuko.shared.icon_gold_coins
import com.yy.myuko.shared.icon_mall
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowRightSmall
import com.yy.myuko.shared.presentation.widget.SingleText
import org.jetbrains.compose.resources.painterResource

@Composable
private fun MyCoinsCard(
    coinBalance: Long,
    onBillClick: () -> Unit,
    onMallClick: () -> Unit,
) {
    val dinFontFamily = rememberDinFontFamily()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium)
            .then(if (LocalActualDarkMode.current == ActualDarkMode.Light) Modifier.background(MyukoTheme.colorScheme.bgColorPage) else Modifier)
            .background(brush = Brush.verticalGradient(listOf(CoinCardGradientTop, CoinCardGradientBottom))),
    ) {
        // The painter is loaded here because painterResource is composable and drawBehind runs
        // outside composition.
        val deco = painterResource(Res.drawable.deco_coin_pile)
        // matchParentSize takes the size the Row gives the card without affecting measurement, so
        // the decoration never makes the card taller.
        Box(
            Modifier
                .matchParentSize()
                .drawBehind {
                    // Coin pile decoration anchored to the right edge, drawn at half opacity
                    val margin = 16.dp.toPx()
                    val hangRight = 12.dp.toPx()
                    // The decoration is at least 102dp tall and otherwise 16dp taller than the
                    // card, so it always runs past the bottom edge. For example, a 120dp card
                    // gives 136dp.
                    val displayHeight = maxOf(102.dp.toPx(), size.height + margin)
                    // The width keeps a fixed ratio to the height. For example, 102dp tall gives
                    // about 156dp wide, and 136dp gives 208dp.
                    val displayWidth = displayHeight * 1.5294118f
                    // Aligns the decoration's right edge 12dp past the card's right edge, and the
                    // card's clip cuts off the overhang. For example, with a 360dp-wide card and a
                    // 208dp-wide decoration, left = 360 - 208 + 12 = 164dp.
                    val left = (size.width - displayWidth + hangRight)
                    translate(left = left, top = 0f) {
                        with(deco) {
                            draw(size = Size(displayWidth, displayHeight), alpha = 0.5f)
                        }
                    }
                }
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MyukoTheme.paddings.large),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                horizontalAlignment = Alignment.Start,
            ) {
                SingleText(
                    text = "我的金币",
                    color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                    style = MyukoTheme.typography.labelLarge,
                )
                // With a null indication, tapping the balance row shows no ripple. The remembered
                // source survives recomposition.
                val billInteraction = remember { MutableInteractionSource() }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable(
                        interactionSource = billInteraction,
                        indication = null,
                        onClick = onBillClick,
                    ),
                ) {
                    Image(
                        painter = painterResource(Res.drawable.icon_gold_coins),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                    )
                    // The balance is shown as raw digits with no grouping separators.
                    SingleText(
                        coinBalance.toString(),
                        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                        fontSize = 28.sp,
                        fontFamily = dinFontFamily,
                        fontWeight = FontWeight.Medium,
                    )
                    SingleText(
                        "明细",
                        color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                        style = MyukoTheme.typography.labelLarge,
                    )
                    Icon(
                        AppIcons.ArrowRightSmall,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MyukoTheme.colorScheme.textAndIconColorSecondary,
                    )
                }
            }

            // The clip comes before background and clickable, so the fill and ripple follow the
            // rounded shape. The padding comes after clickable, so the padded area is part of the
            // touch target. The end padding is smaller than the other sides.
            Row(
                modifier = Modifier
                    .clip(MyukoTheme.shapes.mediumSmall)
                    .background(MyukoTheme.colorScheme.bgColorPage)
                    .clickable(onClick = onMallClick)
                    .padding(
                        MyukoTheme.paddings.medium,
                        MyukoTheme.paddings.medium,
                        MyukoTheme.paddings.small,
                        MyukoTheme.paddings.medium,
                    ),
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(Res.drawable.icon_mall),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                SingleText(
                    "商城兑换",
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    style = MyukoTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium),
                )
                Icon(
                    AppIcons.ArrowRightSmall,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = MyukoTheme.colorScheme.textAndIconColorSecondary,
                )
            }
        }
    }
}
