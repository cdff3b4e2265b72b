/*
 * Lays a tap layer over the danmaku area: a tap hit-tests the scrolling danmaku through danmakuAt
 * and pins the one hit, or unpins when nothing is hit. While a pinned danmaku is still on screen,
 * a small menu row is drawn one row below it. The menu buttons call back with the danmaku's
 * fields. Pinning goes through DanmakuHostState, whose tick keeps the pinned danmaku still, so the
 * menu stays under it.
 */
package com.yy.myuko.feature.danmaku.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Tapping a scrolling danmaku pins it and shows copy / clear / report buttons by it; a tap
 * elsewhere lets it go. Clear is offered only for the viewer's own danmaku and only when
 * [enabled] (signed in). Report hands on the danmaku's id, text and its canBlock, canReport and
 * reportableTarget flags.
 */
@Composable
fun DanmakuGestureHost(
    state: DanmakuHostState,
    enabled: Boolean,
    copyIcon: ImageVector,
    clearIcon: ImageVector,
    reportIcon: ImageVector,
    onCopy: (String) -> Unit,
    onClear: (String) -> Unit,
    onReport: (String, String, Boolean, Boolean, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // pointerInput(Unit) never restarts, so the tap handler reads the state through this holder to
    // see the current DanmakuHostState after recomposition.
    val latestState = rememberUpdatedState(state)
    Box(
        modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // danmakuAt returns null on an empty spot, and pinning null is what releases the
                // pinned danmaku.
                detectTapGestures { offset -> latestState.value.pinDanmaku(latestState.value.danmakuAt(offset)) }
            },
    ) {
        val pinned = state.pinned ?: return@Box
        // A pinned danmaku may already have been removed; the menu is then not shown, although
        // pinned stays set until the next tap.
        val placed = state.presentDanmaku.firstOrNull { it.danmaku.presentation.id == pinned.id }
            ?: return@Box
        val rowHeight = placed.danmaku.danmakuHeight
        // The menu sits one row below the danmaku, and x is clamped so it never starts left of the
        // edge; for example trackIndex 2 with height 40 gives y = 120.
        val position = IntOffset(
            state.xOf(placed).roundToInt().coerceAtLeast(0),
            (placed.trackIndex + 1) * rowHeight,
        )
        val danmaku = pinned.danmaku
        Row(
            Modifier
                .offset { position }
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Black.copy(alpha = 0.7f))
                .padding(horizontal = 4.dp),
        ) {
            // Copy and clear unpin after their callback; report leaves the danmaku pinned.
            MenuButton(copyIcon, "复制") {
                onCopy(danmaku.text)
                state.pinDanmaku(null)
            }
            if (enabled && pinned.isSelf) {
                MenuButton(clearIcon, "删除") {
                    onClear(danmaku.id)
                    state.pinDanmaku(null)
                }
            }
            MenuButton(reportIcon, "举报") {
                onReport(danmaku.id, danmaku.text, danmaku.canBlock, danmaku.canReport, danmaku.reportableTarget)
            }
        }
    }
}

/**
 * A 36 dp touch target around an 18 dp white icon.
 */
@Composable
private fun MenuButton(icon: ImageVector, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(36.dp)) {
        Icon(icon, contentDescription = description, tint = Color.White, modifier = Modifier.size(18.dp))
    }
}

/** The danmaku drawn under [offset], if any. */
internal fun DanmakuHostState.danmakuAt(offset: Offset): DanmakuPresentation? =
    presentDanmaku.lastOrNull { placed ->
        val x = xOf(placed)
        // lastOrNull picks the danmaku that entered last when several overlap. Bounds are
        // inclusive, so a tap at x + width still hits.
        val top = placed.trackIndex * placed.danmaku.danmakuHeight
        offset.x >= x && offset.x <= x + placed.danmaku.danmakuWidth &&
            offset.y >= top && offset.y <= top + placed.danmaku.danmakuHeight
    }?.danmaku?.presentation
