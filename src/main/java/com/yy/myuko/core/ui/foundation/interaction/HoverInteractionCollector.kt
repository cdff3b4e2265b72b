/*
 * Tracks hover state from a stream of interactions using a shared list of unmatched hover enters.
 * After every interaction it calls the hover callback while any enter remains, and the unhover
 * callback once the list is empty.
 */
package com.yy.myuko.core.ui.foundation.interaction

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects hover interactions
 *
 * @param onHoverUpdated Callback to notify hover enter
 * @param onUnhoverUpdated Callback to notify hover exit
 */
internal class HoverInteractionCollector(
    private val hoverInteractions: MutableList<HoverInteraction.Enter>,
    private val onHoverUpdated: State<() -> Unit>,
    private val onUnhoverUpdated: State<() -> Unit>,
) : FlowCollector<Interaction> {
    override suspend fun emit(interaction: Interaction) {
        when (interaction) {
            is HoverInteraction.Enter -> hoverInteractions.add(interaction)
            is HoverInteraction.Exit -> hoverInteractions.remove(interaction.enter)
        }
        // For example, enter A, then enter B, then exit A leaves B in the list, so hover is
        // reported again rather than unhover.
        if (hoverInteractions.isNotEmpty()) {
            onHoverUpdated.value.invoke()
        } else {
            onUnhoverUpdated.value.invoke()
        }
    }
}
