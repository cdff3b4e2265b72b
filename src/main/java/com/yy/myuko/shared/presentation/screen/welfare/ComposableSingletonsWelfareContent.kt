/*
 * Holds composable lambdas as shared object fields. One draws a glow background inside a
 * BoxWithConstraints, one is a lazy-list item showing TaskCenterHeader, and one is a preview body
 * that renders WelfareContent from fakeWelfareState.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal object ComposableSingletonsWelfareContent {
    // Blurred white circles, positioned against a 343x142 design size and scaled to the available box.
    val glowBackground: @Composable BoxWithConstraintsScope.() -> Unit = {
        val scaleX: Dp = maxWidth / 343f
        val scaleY: Dp = maxHeight / 142f
        val scale: Dp = minOf(scaleX, scaleY)
        for (circle: WatchCardGlowCircle in WatchCardGlowCircles) {
            val radius: Dp = scale * circle.radius
            // Subtracting the radius centers each circle on its scaled point. Unbounded lets the
            // blur spread past the circle, and circle.blur is applied without scaling.
            Box(
                modifier = Modifier.offset(
                    x = scaleX * circle.centerX - radius,
                    y = scaleY * circle.centerY - radius,
                ).size(radius * 2f).blur(
                    radius = circle.blur,
                    edgeTreatment = BlurredEdgeTreatment.Unbounded,
                ).background(
                    color = Color.White.copy(alpha = circle.alpha),
                    shape = CircleShape,
                ),
            )
        }
    }

    val taskCenterHeaderItem: @Composable LazyItemScope.() -> Unit = {
        TaskCenterHeader()
    }

    /**
     * Passes fakeWelfareState and two empty lambdas to WelfareContent.
     */
    internal val renderPreview: @Composable ColumnScope.() -> Unit = {
        val state: WelfareState = fakeWelfareState
        WelfareContent(
            state,
            { },
            { },
        )
    }
}
