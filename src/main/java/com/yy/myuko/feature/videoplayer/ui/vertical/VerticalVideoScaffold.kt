/*
 * Lays out a portrait video screen as stacked slots on a black background inset below the status
 * bar. A column splits the height into a weighted, clipped video area and a bottom slot. Inside
 * the video area the layers are drawn in this order: video, gradient scrim, top slot, center slot,
 * then a fading overlay of header, start and center controls. A full-screen slot is drawn last,
 * over the whole column. The one showOverlay flag drives the overlay fade, whether the bottom slot
 * exists and the full-screen fade, all together.
 */
package com.yy.myuko.feature.videoplayer.ui.vertical

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.theme.OnDarkSurface

// Empty default slot contents of the vertical video scaffold.

@Composable
internal fun BoxScope.renderBoxSlotOne() {
}

@Composable
internal fun BoxScope.renderBoxSlotTwo() {
}

@Composable
internal fun ColumnScope.renderColumnSlotOne() {
}

@Composable
internal fun BoxScope.renderBoxSlotThree() {
}

@Composable
internal fun ColumnScope.renderColumnSlotTwo() {
}

@Composable
internal fun ColumnScope.renderColumnSlotThree() {
}

@Composable
internal fun renderEmptyOverlay() {
}

@Composable
internal fun BoxScope.renderBoxSlotFour() {
}

/**
 * Every slot defaults to an empty lambda, so callers fill only the regions they need. Each slot's
 * receiver matches its container, so Box slots can use align and Column slots can use weight.
 * topPadding affects only topContent; the video, the center slot and the overlay ignore it.
 */
@Composable
fun VerticalVideoScaffold(
    modifier: Modifier = Modifier,
    videoContent: @Composable BoxScope.() -> Unit = {},
    topContent: @Composable BoxScope.() -> Unit = {},
    overlayHeader: @Composable () -> Unit = {},
    overlayCenter: @Composable ColumnScope.() -> Unit = {},
    overlayStart: @Composable ColumnScope.() -> Unit = {},
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    centerContent: @Composable BoxScope.() -> Unit = {},
    fullscreenContent: @Composable BoxScope.() -> Unit = {},
    showOverlay: Boolean = true,
    topPadding: Dp = 0.dp,
) {
    OnDarkSurface {
        // Inset padding comes before background, so black is painted only below the status bar,
        // and every child, fullscreenContent included, also starts below it.
        Box(
            modifier =
                modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .background(Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            // 上半部分：视频区域
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // weight(1f) gives this area all the height the bottom column leaves. When
                // showOverlay is false that column is gone, so this area fills the full height.
                // The clip applies to every layer stacked inside.
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .clip(MyukoTheme.shapes.medium),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Box children draw in declaration order, so the video sits lowest and each
                    // later layer covers it. The scrim that follows darkens both ends: on an 800dp
                    // area, alpha 0.45 at the top fades out by 280dp, 280–560dp stays clear, then
                    // alpha rises to 0.72 at 800dp.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        videoContent()
                    }

                    // 渐变蒙版覆盖在视频上方
                    Box(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(
                                    brush =
                                        Brush.verticalGradient(
                                            0f to Color.Black.copy(alpha = 0.45f),
                                            0.35f to Color.Transparent,
                                            0.7f to Color.Transparent,
                                            1f to Color.Black.copy(alpha = 0.72f),
                                        ),
                                ),
                    )

                    // 顶部内容
                    Box(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .padding(top = topPadding),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // topContent stays visible whatever showOverlay is, and the overlay is
                        // drawn above it where the two overlap.
                        topContent()
                    }

                    // 中央区域
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Centered and not tied to showOverlay, so content here stays while the
                        // overlay fades out.
                        centerContent()
                    }

                    // 播放器 UI 叠加层
                    androidx.compose.animation.AnimatedVisibility(
                        visible = showOverlay,
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        // Before laying out its slots, the overlay column pads for the status
                        // bars, then adds the huge horizontal padding and the theme's top and
                        // bottom padding.
                        Column(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .windowInsetsPadding(WindowInsets.statusBars)
                                    .padding(horizontal = MyukoTheme.paddings.huge)
                                    .padding(
                                        top = MyukoTheme.paddings.mediumLarge,
                                        bottom = MyukoTheme.paddings.large,
                                    ),
                        ) {
                            // 头部
                            overlayHeader()

                            // The weighted spacer takes all free height, which pushes the header
                            // to the top and the controls row to the bottom.
                            Spacer(Modifier.weight(1f))

                            // 中部
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Bottom,
                            ) {
                                // Because it is weighted, this column takes the row width the
                                // center column leaves, and overlayStart items are spaced by the
                                // huge padding.
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    overlayStart()
                                }

                                // Unweighted, this column is measured at its content width, so it
                                // sits at the row's end, bottom-aligned with the start column.
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    overlayCenter()
                                }
                            }

                            // Small gap beneath the controls row, added on top of the column's
                            // large bottom padding.
                            Spacer(Modifier.height(MyukoTheme.paddings.small))
                        }
                    }
                }

                // 下半部分：仅在显示叠加层时显示
                if (showOverlay) {
                    // Unlike the fading layers, this column is added or removed at once, and
                    // removing it resizes the video area above. It pads for the navigation bar.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .navigationBarsPadding(),
                    ) {
                        bottomContent()
                    }
                }
            }

            // 全屏内容
            AnimatedVisibility(
                visible = showOverlay,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Declared after the column, this layer draws over both the video area and the
                // bottom slot, and it fades with the same showOverlay flag.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    fullscreenContent()
                }
            }
        }
    }
}
