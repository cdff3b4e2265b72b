package com.yy.myuko.core.ui.foundation.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.yy.myuko.core.coroutines.OnceSlot

/**
 * Reusable [OverlayProvider] that shows one overlay event [E] at a time, held in a [OnceSlot].
 */
abstract class OnceOverlay<E : Any> : OverlayProvider {
    private val slot = OnceSlot<E>()

    /** Renders the active overlay. */
    @Composable
    abstract fun Overlay(
        event: E,
        onDismiss: () -> Unit,
    )

    override val zIndex: Int
        get() = super.zIndex

    /** Offers [event] to the slot and returns whether it was accepted. */
    open fun show(event: E): Boolean = slot.trySend(event)

    /** Dismisses the current overlay. */
    open fun dismiss() = slot.dismiss()

    @Composable
    final override fun Content() {
        val event by slot.current.collectAsState()

        // Dismisses when this content leaves composition, so a held event does not outlive the
        // overlay that renders it.
        DisposableEffect(Unit) {
            onDispose(slot::dismiss)
        }

        // Nothing renders while the slot holds no event, and the overlay's dismiss goes back
        // through the slot.
        event?.let { safeEvent -> Overlay(event = safeEvent, onDismiss = slot::dismiss) }
    }
}
