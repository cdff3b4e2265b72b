/*
 * Draws the episode screen's header: a horizontally scrolling row of three tabs, a pill with
 * danmaku send and toggle controls, and a divider with a short bar that slides under the selected
 * tab. As each tab is placed, it records its LayoutCoordinates into a state map. The full-width
 * divider Box records its own coordinates the same way. calculateIndicatorOffset turns the
 * selected tab's coordinates into an x offset relative to that Box, and animateDpAsState eases the
 * bar toward it. All of this comes from layout results, so the bar sits at 0dp until a layout pass
 * has reported both coordinates.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.DanmakuOff
import com.yy.myuko.shared.presentation.res.icon.DanmakuOn
import com.yy.myuko.shared.presentation.widget.SingleText

@Composable
fun TabBar(
    selectedTab: Int,
    danmakuOn: Boolean,
    isActive: Boolean = true,
    onTabSelect: (Int) -> Unit,
    onSendDanmakuClick: () -> Unit,
    onToggleDanmakuClick: () -> Unit,
    modifier: Modifier = Modifier,
    discussionCount: Int = 0,
    reviewCount: Int = 0,
) {
    val color = MyukoTheme.colorScheme
    val density = LocalDensity.current
    // Keyed by tab index 0 to 2, and written by each tab's onGloballyPositioned on every
    // placement, so it holds the latest coordinates. Writing to this snapshot map triggers
    // recomposition, which recomputes targetOffset.
    val tabCoords = remember { mutableStateMapOf<Int, LayoutCoordinates>() }
    // Null until the divider Box is first placed; calculateIndicatorOffset returns 0dp while it is
    // null.
    var barCoords by remember { mutableStateOf<LayoutCoordinates?>(null) }
    // Scroll value of the tab Row as of its latest layout, read below so the offset follows the tabs.
    var laidOutScroll by remember { mutableStateOf(0) }
    // Must equal the width given to the indicator Box below (both are paddings.giant). Otherwise
    // the centering math is off by half the difference.
    val indicatorWidth = MyukoTheme.paddings.giant
    // Gaps between tabs shrink as the font scale grows, so larger text still fits, but they never
    // go below paddings.medium.
    val tabSpacing = MyukoTheme.paddings.colossal.scaledForFontScale(density).coerceAtLeast(MyukoTheme.paddings.medium)
    val indicatorColor = if (isActive) color.textAndIconColorAverage else color.textAndIconColorDisabled
    // laidOutScroll is read here only for its side effect. When tab 0 reports a new scroll value
    // after layout, recomposition follows and the offset is recomputed. The value itself is not
    // used.
    val targetOffset = laidOutScroll.let {
        calculateIndicatorOffset(
            tabBarWidth = barCoords,
            tabWidth = tabCoords[selectedTab],
            indicatorWidth = indicatorWidth,
            density = density,
        )
    }
    // Uses the default spring, so the bar glides between tabs and while the tabs scroll rather
    // than jumping.
    val animatedOffset by animateDpAsState(targetValue = targetOffset)
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // SpaceBetween puts the tab Row at the start and the danmaku pill at the end. When both do
        // not fit in the width, FlowRow moves the pill to a new line, paddings.medium below.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            itemVerticalAlignment = Alignment.CenterVertically,
        ) {
            // Keeps the tabs on one line by scrolling them. Their placed positions move with
            // scrollState, and the indicator math picks this up.
            Row(
                modifier = Modifier.horizontalScroll(scrollState),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(tabSpacing),
            ) {
            // Each tab's clickable has no indication, so taps show no ripple. Its onClick is
            // remembered per onTabSelect, so a new callback replaces the lambda.
            SingleText(
                text = "详情",
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(onTabSelect) {
                            { onTabSelect(0) }
                        },
                    )
                    .onGloballyPositioned(
                        remember {
                            { coordinates: LayoutCoordinates ->
                                tabCoords[0] = coordinates
                                // Only this tab writes the scroll value. All three tabs move
                                // together when the Row scrolls, so one callback is enough to
                                // notice a scroll.
                                laidOutScroll = scrollState.value
                            }
                        },
                    ),
                style = MyukoTheme.typography.bodyLarge,
                fontWeight = selectedTab.activeFontWeight(index = 0),
            )
            // The whole Row, label plus count, is both the click target and the measured box, so
            // the indicator centers under the two texts together.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(onTabSelect) {
                            { onTabSelect(1) }
                        },
                    )
                    .onGloballyPositioned(remember { { coordinates: LayoutCoordinates -> tabCoords[1] = coordinates } }),
            ) {
                SingleText(
                    text = "讨论",
                    style = MyukoTheme.typography.bodyLarge,
                    fontWeight = selectedTab.activeFontWeight(index = 1),
                )
                // The discussion count is hidden at zero, while the review count below is shown
                // for every value, including 0.
                if (discussionCount > 0) {
                    SingleText(
                        text = discussionCount.toString(),
                        color = color.textAndIconColorAverage,
                        style = MyukoTheme.typography.bodySmall,
                    )
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(onTabSelect) {
                            { onTabSelect(2) }
                        },
                    )
                    .onGloballyPositioned(remember { { coordinates: LayoutCoordinates -> tabCoords[2] = coordinates } }),
            ) {
                SingleText(
                    text = "影评",
                    style = MyukoTheme.typography.bodyLarge,
                    fontWeight = selectedTab.activeFontWeight(index = 2),
                )
                SingleText(
                    text = reviewCount.toString(),
                    color = color.textAndIconColorAverage,
                    style = MyukoTheme.typography.bodySmall,
                )
            }
            }
            // Danmaku pill. The send label and its divider appear only while danmaku is on,
            // animating in and out through AnimatedVisibility, while the toggle icon stays
            // visible.
            Row(
                modifier = Modifier
                    .background(
                        color = color.bgColorSecondaryPage,
                        shape = CircleShape,
                    )
                    .border(
                        width = 1.dp,
                        color = color.bgColorSecondaryPage,
                        shape = CircleShape,
                    )
                    .padding(horizontal = MyukoTheme.paddings.large, vertical = MyukoTheme.paddings.extraSmall),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                AnimatedVisibility(visible = danmakuOn) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.mediumLarge),
                    ) {
                        // When isActive is false, taps are dropped and the label takes the
                        // disabled colour through indicatorColor.
                        SingleText(
                            text = "点我发弹幕",
                            color = indicatorColor,
                            style = MyukoTheme.typography.bodySmall,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = remember(isActive, onSendDanmakuClick) {
                                        { if (isActive) onSendDanmakuClick() }
                                    },
                                ),
                        )
                        Box(
                            modifier = Modifier
                                .width(1.dp)
                                .height(MyukoTheme.paddings.large)
                                .background(color.componentStroke),
                        )
                        // Takes no space itself, but spacedBy adds one more mediumLarge gap after
                        // it. That puts space between the divider line and the toggle icon that
                        // follows this Row.
                        Spacer(modifier = Modifier)
                    }
                }
                // tint is Unspecified, so the icon's own SolidColors are drawn as given. The badge
                // is brand-coloured when on and active, disabled when on but inactive, and
                // disabled at 58% alpha when off.
                Icon(
                    imageVector = if (danmakuOn) {
                        AppIcons.DanmakuOn(
                            foreground = SolidColor(indicatorColor),
                            badge = SolidColor(
                                if (isActive) {
                                    MyukoTheme.colorScheme.textAndIconColorBrand
                                } else {
                                    MyukoTheme.colorScheme.textAndIconColorDisabled
                                }
                            ),
                        )
                    } else {
                        AppIcons.DanmakuOff(
                            foreground = SolidColor(indicatorColor),
                            badge = SolidColor(color.textAndIconColorDisabled.copy(alpha = 0.58f)),
                        )
                    },
                    contentDescription = if (danmakuOn) "关闭弹幕" else "开启弹幕",
                    modifier = Modifier
                        .size(18.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = remember(isActive, onToggleDanmakuClick) {
                                { if (isActive) onToggleDanmakuClick() }
                            },
                        ),
                    tint = Color.Unspecified,
                )
            }
        }
        // This Box's coordinates are the reference frame for the indicator. The offset is
        // therefore measured from its left edge, not from the padded FlowRow.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned(remember { { coordinates: LayoutCoordinates -> barCoords = coordinates } }),
            contentAlignment = Alignment.TopStart,
        ) {
            HorizontalDivider(color = color.componentBorder, thickness = 1.dp)
            Box(
                modifier = Modifier
                    .width(MyukoTheme.paddings.giant)
                    .height(2.dp)
                    .offset(x = animatedOffset, y = (-0.75f).dp)
                    .background(
                        color = color.textAndIconColorBrand,
                        shape = MyukoTheme.shapes.extraSmall,
                    ),
            )
        }
    }
}

// Horizontal offset that centers the indicator under the selected tab, relative to the bar.
private fun calculateIndicatorOffset(
    tabBarWidth: LayoutCoordinates?,
    tabWidth: LayoutCoordinates?,
    indicatorWidth: Dp,
    density: Density,
): Dp {
    // localPositionOf needs both layouts attached. A missing or detached layout falls back to 0dp,
    // which also covers a selectedTab index with no entry in the map.
    if (tabBarWidth == null || tabWidth == null || !tabBarWidth.isAttached || !tabWidth.isAttached) return 0.dp
    // Gives the tab's top-left corner in the bar Box's space, with the Row's scroll and the
    // FlowRow padding already applied.
    val position = tabBarWidth.localPositionOf(tabWidth, Offset.Zero)
    // Adds half the spare width to the left edge. Example: a tab at x=40dp that is 60dp wide, with
    // a 20dp indicator, gives 40 + (60 - 20) / 2 = 60dp.
    return with(density) { position.x.toDp() } +
        (with(density) { tabWidth.size.width.toDp() } - indicatorWidth) / 2
}

/**
 * The divisor is clamped to at least 1, so only enlarged font scales shrink the value. Example:
 * 32dp at fontScale 2 becomes 16dp, and any scale below 1 leaves it at 32dp.
 */
private fun Dp.scaledForFontScale(density: Density) = this / density.fontScale.coerceAtLeast(1f)

/**
 * Gives Medium to the tab whose index equals the selected one and Normal to the rest. A
 * selectedTab outside 0 to 2 leaves all three Normal.
 */
private fun Int.activeFontWeight(index: Int) = if (this == index) {
    FontWeight.Medium
} else {
    FontWeight.Normal
}
