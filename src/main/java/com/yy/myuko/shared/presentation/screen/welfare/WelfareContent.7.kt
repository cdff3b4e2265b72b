package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.decideAdaptiveItemWidth
import com.yy.myuko.shared.presentation.widget.rememberWidestTextWidthWithPadding
import kotlin.comparisons.maxOf

private val WelfareBackdropGlowWidth = 292.dp
private val WelfareBackdropGlowHeight = 176.dp
private val WelfareBackdropGlowTopOffset = 112.dp

@Composable
private fun WelfareBackdropGlowLayer(
    isDarkTheme: Boolean,
    modifier: Modifier = Modifier,
) {
    // The white glow is much fainter on the dark theme than on the light one.
    val ghostOpacity = if (isDarkTheme) 0.08f else 0.34f
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Unbounded edge treatment lets the blur spread past the glow's box instead of being
        // clipped at its edges.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(
                    x = WelfareBackdropGlowEndOffset,
                    y = WelfareBackdropGlowTopOffset,
                )
                .size(width = WelfareBackdropGlowWidth, height = WelfareBackdropGlowHeight)
                .blur(
                    radius = WelfareBackdropGlowBlur,
                    edgeTreatment = BlurredEdgeTreatment.Unbounded,
                )
                .background(
                    color = Color.White.copy(alpha = ghostOpacity),
                    shape = CircleShape,
                ),
        )
    }
}

@Composable
private fun BoxWithConstraintsScope.watchVideoMembershipCardBody(
    milestones: List<LadderStepUi>,
    onWatchVideo: () -> Unit,
) {
    // Created on every composition, even when the row fits, so the scroll position is kept if the
    // row later starts to overflow.
    val milestoneScrollState = rememberScrollState()
    val itemSpacing = MyukoTheme.paddings.small
    val milestoneCardHorizontalPadding = MyukoTheme.paddings.medium * 2
    val milestoneButtonHorizontalPadding = MyukoTheme.paddings.medium * 2
    // Keyed on milestones so the text lists, and the widths measured from them, are rebuilt only
    // when the list changes.
    val milestoneValueTexts = remember(milestones) {
        milestones.map { it.valueText }
    }
    val milestoneButtonTexts = remember(milestones) {
        milestones.map { milestoneButtonText(it.status) }
    }
    val milestoneValueWidth = rememberWidestTextWidthWithPadding(
        values = milestoneValueTexts,
        textStyle = MyukoTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium),
        horizontalPadding = milestoneCardHorizontalPadding,
        safetyMargin = MyukoTheme.paddings.extraSmall,
    )
    // The button label sits inside both the card padding and its own padding, so both are added
    // before measuring its widest text.
    val milestoneButtonWidth = rememberWidestTextWidthWithPadding(
        values = milestoneButtonTexts,
        textStyle = MyukoTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
        horizontalPadding =
            milestoneCardHorizontalPadding +
                milestoneButtonHorizontalPadding,
        safetyMargin = MyukoTheme.paddings.extraSmall,
    )
    // One width serves every item, so it must fit the widest value text and the widest button
    // label, whichever is larger.
    val milestoneContentWidth = maxOf(
        milestoneValueWidth,
        milestoneButtonWidth,
    )
    val milestoneLayout = decideAdaptiveItemWidth(
        availableWidth = maxWidth,
        itemCount = milestones.size,
        preferredWidth = milestoneContentWidth,
        spacing = itemSpacing,
    )
    // Scroll horizontally only when the items cannot fit the available width
    val rowModifier = if (milestoneLayout.isOverflowing) {
        Modifier
            .fillMaxWidth()
            .horizontalScroll(milestoneScrollState)
    } else {
        Modifier.fillMaxWidth()
    }

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // Every item gets the same width from the adaptive layout, and every item triggers the
        // same watch-video action whatever its status.
        milestones.forEach { milestone ->
            MilestoneItem(
                ui = milestone,
                onClick = onWatchVideo,
                modifier = Modifier.width(milestoneLayout.itemWidth),
            )
        }
    }
}
