/*
 * Draws one episode cell and the small animated bars used as a playing mark. The cell has no state
 * of its own: its colours, alignment and badge all come from its flags, and taps go straight to
 * onClick unless it is disabled. The bar animation runs on an infinite transition and redraws a
 * canvas each frame from one shared phase.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.panel

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.film.MemberAccessBadge

/**
 * One episode cell of an episode list: [episodeName] on the unselected colours, or on
 * [brandColor] with the playing indicator when [isSelected]; a members-only episode
 * ([isLocked]) carries the VIP badge. [useRemainder] lays it out as a list row across the width
 * (name at the start), otherwise as a grid cell (name centred).
 */
@Composable
internal fun EpisodeItem(
    episodeName: String,
    isLocked: Boolean,
    useRemainder: Boolean,
    isSelected: Boolean,
    brandColor: Color,
    unSelectedBackgroundColor: Color,
    unSelectedTextColor: Color,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Padding comes before the background, so neighbouring cells keep a gap, and clickable comes
    // last, so the touch area is the rounded, coloured part. With enabled false the cell still
    // draws normally but ignores taps.
    Box(
        Modifier
            .padding(MyukoTheme.paddings.extraSmall)
            .fillMaxWidth()
            .height(40.dp)
            .background(if (isSelected) brandColor else unSelectedBackgroundColor, MyukoTheme.shapes.small)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = if (useRemainder) Alignment.CenterStart else Alignment.Center,
    ) {
        Row(
            Modifier.padding(horizontal = MyukoTheme.paddings.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The indicator is composed only for the selected cell, ahead of the name.
            if (isSelected) episodePlayingIndicator()
            // Long names stay on one line and end in an ellipsis, so the cell keeps its fixed 40
            // dp height.
            Text(
                episodeName,
                color = if (isSelected) MyukoTheme.colorScheme.brandColor else unSelectedTextColor,
                style = MyukoTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Pinned to the cell's top-end corner over the name, whatever the row's alignment.
        if (isLocked) {
            Box(Modifier.align(Alignment.TopEnd)) { MemberAccessBadge("VIP") }
        }
    }
}

/** Three bars rising and falling, the sign of the episode that plays. */
@Composable
internal fun AudioWaveAnimation(color: Color, modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "AudioWave")
    // The phase rises from 0 to 1 over 600 ms, falls back over the next 600 ms, and repeats.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
        label = "AudioWavePhase",
    )
    Canvas(modifier) {
        // The width is cut into five equal slots: the bars take slots 1, 3 and 5 and the gaps take
        // 2 and 4. Each bar's centre sits at (index*2 + 0.5) slots and its stroke is one slot
        // wide.
        val barWidth = size.width / 5
        // The bars move against each other: the first follows the phase, the second its mirror,
        // and the third stays between 0.5 and 1. At phase 0.25 the levels are 0.25, 0.75 and
        // 0.625.
        listOf(phase, 1f - phase, 0.5f + phase / 2).forEachIndexed { index, level ->
            val x = barWidth * (index * 2 + 0.5f)
            // Levels are floored at 0.2, so the first bar still shows at phase 0. A level of 0.75
            // on a 20 px tall canvas puts the top at y = 5.
            val top = size.height * (1f - level.coerceIn(0.2f, 1f))
            // Lines run up from the bottom edge, and the round caps reach half a slot past each
            // end.
            drawLine(color, Offset(x, size.height), Offset(x, top), barWidth, StrokeCap.Round)
        }
    }
}
