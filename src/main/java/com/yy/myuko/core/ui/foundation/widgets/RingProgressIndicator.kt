package com.yy.myuko.core.ui.foundation.widgets

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * An endlessly turning ring that marks work in progress. It takes the size its modifier gives it.
 */
@Composable
fun RingProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = RingProgressIndicatorDefaults.color,
    strokeWidth: Dp = RingProgressIndicatorDefaults.strokeWidth,
    trackColor: Color = Color.Transparent,
    strokeCap: StrokeCap = StrokeCap.Round,
) {
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        strokeWidth = strokeWidth,
        trackColor = trackColor,
        strokeCap = strokeCap,
    )
}

object RingProgressIndicatorDefaults {
    /** Width of the ring's stroke. */
    val strokeWidth: Dp = 2.dp

    /** The brand colour of the current theme. */
    val color: Color
        @Composable
        @ReadOnlyComposable
        get() = MyukoTheme.colorScheme.brandColor
}
