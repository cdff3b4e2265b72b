/*
 * Draws the danmaku layer on a Canvas and runs the frame loop that advances it. Each frame the
 * loop passes the milliseconds since the previous frame to DanmakuHostState.tick, together with a
 * measuring function that gives new danmaku their single-line pixel size. The state places each
 * danmaku in a row, and the Canvas then draws every present danmaku at state.xOf and its row. A
 * size change reports the layer size and the line height to the state, so that it can rebuild its
 * rows.
 */
package com.yy.myuko.feature.danmaku.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints

/**
 * Draws [state]'s scrolling danmaku and drives its frame loop while composed.
 */
@Composable
fun DanmakuHost(
    state: DanmakuHostState,
    modifier: Modifier = Modifier,
) {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val config = state.config
    val baseStyle = TextStyle(fontSize = config.style.fontSize)
    // The text is measured on one line with unbounded constraints, so a long danmaku keeps its
    // full width. That width is what the rows use for spacing and hit tests.
    val measure: (DanmakuPresentation) -> StyledDanmaku = { presentation ->
        val layout = textMeasurer.measure(
            presentation.danmaku.text,
            baseStyle,
            maxLines = 1,
            constraints = Constraints(),
        )
        StyledDanmaku(presentation, layout.size.width, layout.size.height)
    }

    // The loop restarts whenever the state, the measurer or the text style key changes, and the
    // baseline frame time is taken again.
    LaunchedEffect(state, textMeasurer, baseStyle) {
        // The first frame only sets the baseline, so the first tick gets a frame-to-frame delta
        // and not an absolute frame time.
        var last = withFrameMillis { it }
        while (true) {
            // For example, frames at 1000 ms and 1016 ms produce tick(16).
            withFrameMillis { now ->
                state.tick(now - last, measure)
                last = now
            }
        }
    }

    Canvas(
        modifier
            .fillMaxSize()
            .onSizeChanged { size ->
                val lineHeight = textMeasurer.measure("弹", baseStyle).size.height
                state.setSize(size.width, size.height, density.density, lineHeight)
            },
    ) {
        for (danmaku in state.presentDanmaku) {
            val presentation = danmaku.danmaku.presentation
            val topLeft = Offset(
                state.xOf(danmaku),
                (danmaku.trackIndex * danmaku.danmaku.danmakuHeight).toFloat(),
            )
            // Each danmaku is drawn in its own colour with the configured alpha applied.
            drawText(
                textMeasurer,
                presentation.danmaku.text,
                topLeft = topLeft,
                style = baseStyle.copy(
                    color = danmakuColor(presentation.danmaku.color).copy(alpha = config.style.alpha),
                ),
                maxLines = 1,
            )
            // The viewer's own danmaku and the pinned one get a white outline one dp wide,
            // converted to pixels.
            if (presentation.isSelf || state.pinned?.id == presentation.id) {
                drawRect(
                    Color.White,
                    topLeft = topLeft,
                    size = androidx.compose.ui.geometry.Size(
                        danmaku.danmaku.danmakuWidth.toFloat(),
                        danmaku.danmaku.danmakuHeight.toFloat(),
                    ),
                    style = Stroke(width = density.density),
                )
            }
        }
    }
}

/** An RGB colour without alpha is drawn opaque. */
internal fun danmakuColor(color: Int): Color =
    if (color ushr 24 == 0) Color(color or 0xFF000000.toInt()) else Color(color)
