/*
 * Publishes toast requests from anywhere to whichever host collects events. show emits the toast
 * and dismiss emits null, both through tryEmit, so callers never suspend.
 */
package com.yy.myuko.core.ui.foundation.widgets.toast

import androidx.compose.runtime.Stable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Stable
object GlobalToaster : Toaster {
    /**
     * Holds up to 8 unconsumed events for slow collectors. Past that, the oldest is dropped rather
     * than the newest.
     */
    private val _events = MutableSharedFlow<Toast?>(
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<Toast?> = _events.asSharedFlow()

    override fun show(toast: Toast) {
        _events.tryEmit(toast)
    }

    override fun dismiss() {
        // A null event tells the host to dismiss.
        _events.tryEmit(null)
    }
}
