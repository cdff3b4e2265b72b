/*
 * Shows a right-aligned side panel over a full-screen, invisible click layer that calls
 * onDismissRequest when tapped outside the panel. The panel's width is 56% of the space left after
 * the bottom-sheet window insets, kept between 400 and 460 dp. Its background is a horizontal
 * black gradient drawn over containerColor. An animated header row holds icon, title and trailing,
 * and content sits below it. The visible flag only drives the header animation: the panel, the
 * dismiss layer and content stay composed and shown whatever its value.
 */
package com.yy.myuko.feature.videoplayer.ui.sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.provider.ProvideTextStyleContentColor

/**
 * 通用侧滑半屏面板。
 * 背景为从左到右逐渐加深的水平黑色渐变。
 *
 * @param onDismissRequest 点击面板外区域的关闭请求
 */
@Composable
fun SideSheetLayout(
    visible: Boolean = false,
    title: @Composable () -> Unit = {},
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    icon: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The outer box fills the screen and places nothing itself, so the dismiss layer below always
    // covers the whole area while this composable is in composition.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // 面板外区域：点击即请求关闭。
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(BottomSheetDefaults.windowInsets)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismissRequest,
                ),
            contentAlignment = Alignment.TopEnd,
        ) {
            // The caller's modifier is applied first, then widthIn clamps the width(maxWidth *
            // 0.56f) request. For example, 800 dp of available width gives 448 dp, 1000 dp gives
            // 560 dp clamped to 460 dp, and 600 dp gives 336 dp raised to 400 dp. Neither can
            // exceed the available width. The gradient runs from fully transparent on the left
            // edge to 0.78 alpha black on the right, so the side facing the screen content stays
            // see-through.
            Surface(
                modifier = modifier
                    // 吞掉面板内的点击，避免传到外层触发关闭。
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {}
                    .fillMaxHeight()
                    .widthIn(min = 400.dp, max = 460.dp)
                    .width(maxWidth * 0.56f),
                color = containerColor,
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.horizontalGradient(
                                    0f to Color.Black.copy(alpha = 0f),
                                    0.35f to Color.Black.copy(alpha = 0.45f),
                                    0.7f to Color.Black.copy(alpha = 0.65f),
                                    1f to Color.Black.copy(alpha = 0.78f),
                                )
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The header is animated with visible, using the Column-scope defaults of
                        // fade plus vertical expand and shrink. The icon-and-title row takes
                        // weight 1f, so trailing keeps only its natural width at the end. Inside
                        // it the title row also takes weight 1f, leaving the icon at its own size
                        // with 12 dp spacing. The icon reads outline as its content color.
                        AnimatedVisibility(
                            visible = visible,
                            content = {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    Row(
                                        modifier = Modifier
                                            .padding(start = 16.dp, end = 12.dp)
                                            .padding(vertical = 16.dp)
                                            .weight(1f),
                                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                        content = {
                                            CompositionLocalProvider(
                                                LocalContentColor provides MaterialTheme.colorScheme.outline,
                                                content = { icon() },
                                            )
                                            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top, content = {
                                                ProvideTextStyleContentColor(
                                                    MaterialTheme.typography.titleLarge,
                                                    MaterialTheme.colorScheme.onSurfaceVariant,
                                                ) {
                                                    // The title slot is composed inside
                                                    // ProvideTextStyleContentColor with titleLarge and
                                                    // onSurfaceVariant, so callers can pass plain text
                                                    // without styling it.
                                                    title()
                                                }
                                            })
                                        })
                                    Box(
                                        modifier = Modifier.padding(start = 12.dp),
                                        content = { trailing() }
                                    )
                                })
                        }
                        )
                        // content is composed directly under the header and outside
                        // AnimatedVisibility, so it is shown even when visible is false. It moves
                        // up as the header shrinks away.
                        content()
                    }
            })
        }
    }
}
