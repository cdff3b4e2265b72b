package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import kotlinx.coroutines.launch

/**
 * The height of a panel that rises from the bottom of the vertical player: [closedHeightPx] when
 * it opens, up to [containerHeightPx] when dragged up, 0 while hidden.
 */
@Stable
class DraggablePanelState(
    val closedHeightPx: Float,
    val containerHeightPx: Float,
) {
    var heightPx: Float by mutableFloatStateOf(0f)
        internal set

    val isVisible: Boolean get() = heightPx > 0f

    /** The share of the container the panel covers, from 0 to 1. */
    val screenCoverage: Float
        get() = if (containerHeightPx > 0f) (heightPx / containerHeightPx).coerceIn(0f, 1f) else 0f
}

/**
 * A panel over the vertical player that slides up to [DraggablePanelState.closedHeightPx] while
 * [visible]. Its [content] gets `hidePanel` (closes it, then runs the follow-up) and the modifier of
 * the area that drags it: up to the full height; released below half the opening height it
 * closes ([onDismiss]), otherwise it settles at the nearer of the opening and the full height.
 * The [showScrim] behind it closes the topmost layer on a tap ([onBackPress], else [onDismiss]) when
 * [dismissOnScrimClick].
 */
@Composable
fun DraggablePanel(
    visible: Boolean,
    state: DraggablePanelState,
    onDismiss: () -> Unit,
    background: Color,
    modifier: Modifier = Modifier,
    showScrim: Boolean = true,
    dismissOnScrimClick: Boolean = true,
    onBackPress: () -> Boolean = { false },
    content: @Composable ColumnScope.(hidePanel: (() -> Unit) -> Unit, dragAreaModifier: Modifier) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val latestOnDismiss by rememberUpdatedState(onDismiss)
    LaunchedEffect(visible, state) {
        val target = if (visible) state.closedHeightPx else 0f
        animate(state.heightPx, target) { value, _ -> state.heightPx = value }
    }
    val hidePanel: (() -> Unit) -> Unit = remember(state) {
        { afterHidden ->
            scope.launch {
                animate(state.heightPx, 0f) { value, _ -> state.heightPx = value }
                latestOnDismiss()
                afterHidden()
            }
        }
    }
    val dragAreaModifier = Modifier.pointerInput(state) {
        detectVerticalDragGestures(
            onVerticalDrag = { change, dragAmount ->
                change.consume()
                state.heightPx = (state.heightPx - dragAmount).coerceIn(0f, state.containerHeightPx)
            },
            onDragEnd = {
                if (state.heightPx < state.closedHeightPx / 2) {
                    latestOnDismiss()
                } else {
                    val target = if (state.heightPx - state.closedHeightPx < state.containerHeightPx - state.heightPx) {
                        state.closedHeightPx
                    } else {
                        state.containerHeightPx
                    }
                    scope.launch { animate(state.heightPx, target) { value, _ -> state.heightPx = value } }
                }
            },
        )
    }
    if (!state.isVisible) return
    Box(modifier.fillMaxSize()) {
        if (showScrim) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(MyukoTheme.colorScheme.bgColorMask)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        if (dismissOnScrimClick && !onBackPress()) latestOnDismiss()
                    },
            )
        }
        val heightDp = with(LocalDensity.current) { state.heightPx.toDp() }
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(heightDp)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(background)
                // Taps inside the panel must not reach the scrim.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {},
        ) {
            content(hidePanel, dragAreaModifier)
        }
    }
}
