package com.yy.myuko.core.ui.foundation.interaction

import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Hoverable modifier
 *
 * @param onHover Hover enter callback
 * @param onUnhover Hover exit callback
 */
fun Modifier.hoverable(
    onHover: () -> Unit,
    onUnhover: () -> Unit,
): Modifier = composed {
    // Kept across recompositions so the effect below and hoverable() share one source.
    val interactionSource = remember { MutableInteractionSource() }
    // The effect never restarts, so it reads the latest callbacks through these states instead of
    // capturing stale lambdas.
    val onHoverUpdated = rememberUpdatedState(onHover)
    val onUnhoverUpdated = rememberUpdatedState(onUnhover)
    LaunchedEffect(true) {
        // Hover enters that have not been matched by an exit yet
        val hoverInteractions = mutableListOf<HoverInteraction.Enter>()
        interactionSource.interactions.collect(
            HoverInteractionCollector(hoverInteractions, onHoverUpdated, onUnhoverUpdated)
        )
    }
    // Feeds hover enters and exits into the source collected above.
    hoverable(interactionSource)
}
