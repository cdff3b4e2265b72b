package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.ActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.LocalActualDarkMode
import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.black_a46
import com.yy.myuko.shared.domain.welfare.model.TaskLadder
import com.yy.myuko.shared.presentation.widget.SingleText

/** Small pill tag: the text in [color] on a faint tint of the same color. */
@Composable
private fun TaskTag(text: String, color: Color) {
    Box(
        modifier = Modifier.background(color.copy(alpha = 0.1f), MyukoTheme.shapes.small)
            .padding(
                horizontal = MyukoTheme.paddings.small,
                vertical = 1.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        SingleText(
            text = text,
            color = color,
            style = MyukoTheme.typography.labelSmall,
        )
    }
}

@Composable
private fun WatchCardGlowLayer(modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier) {
        val width = maxWidth
        val height = maxHeight
        // Both circles scale with card width. At a width of 300dp the first is 204dp across,
        // placed 246dp from the left and about 59dp above the top, so most of it hangs outside the
        // card.
        val diameter = width * 0.68f

        // Only the lower-left part of this circle shows, because the card's clip cuts off
        // everything outside its bounds.
        Box(
            modifier = Modifier
                .offset(x = width * 0.82f, y = -diameter * 0.29f)
                .size(diameter)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0.32f),
                            Color.White.copy(alpha = 0.09f),
                            Color.Transparent,
                        ),
                        radius = diameter.value * 1.1f,
                    ),
                ),
        )
        // The second circle is smaller (0.88 of the first) and starts left of the card, 30% of the
        // way down.
        Box(
            modifier = Modifier
                .offset(x = width * -0.28f, y = height * 0.30f)
                .size(diameter * 0.88f)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0.11f),
                            Color.Transparent,
                        ),
                        radius = diameter.value,
                    ),
                ),
        )
    }
}

@Composable
private fun WatchVideoMembershipCard(ladder: TaskLadder, onClick: () -> Unit) {
    val colorScheme = MyukoTheme.colorScheme
    val isDark = LocalActualDarkMode.current == ActualDarkMode.Dark
    // Step UI models are rebuilt only when the ladder changes, not on every recomposition.
    val stepUis = remember(ladder) { ladder.toStepUis() }

    // The clip keeps the overflowing glow circles and the background layers inside the rounded
    // card shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.medium),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box children draw in declaration order: gradient, then brand wash, then the dark dim,
        // then glow, then content. Reordering changes the resulting colour.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0f to colorScheme.brandColor,
                        0.5f to colorScheme.brandColor,
                        1f to colorScheme.brandColor.copy(alpha = 0.36f),
                    )
                )
        )

        Box(
            modifier = Modifier
                .matchParentSize()
                .background(colorScheme.brandColor.copy(alpha = 0.50f))
        )

        if (isDark) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(MyukoColorScheme.black_a46)
            )
        }
        WatchCardGlowLayer(Modifier.matchParentSize())

        Column(
            modifier = Modifier.fillMaxWidth().padding(MyukoTheme.paddings.large),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SingleText(
                    text = "看视频 领会员",
                    color = colorScheme.textAndIconColorAnti,
                    style = MyukoTheme.typography.bodyLarge,
                )
                Box(
                    modifier = Modifier
                        .clip(MyukoTheme.shapes.medium)
                        .background(colorScheme.componentBorder)
                        .padding(
                            horizontal = MyukoTheme.paddings.medium,
                            vertical = MyukoTheme.paddings.extraSmall,
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // current and total are shown exactly as given, with no clamping.
                    SingleText(
                        text = "今日已看 ${ladder.current}/${ladder.total}",
                        color = colorScheme.textAndIconColorAnti,
                        style = MyukoTheme.typography.labelMedium,
                    )
                }
            }

            // This measures the width left after the Column padding, so StepRail can lay out its
            // steps against it.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                StepRail(
                    stepUis = stepUis,
                    availableWidth = maxWidth,
                    onClick = onClick,
                )
            }
        }
    }
}
