/*
 * Observes the current owner's lifecycle while composed, forwarding each event to the latest
 * callback.
 */
package com.yy.myuko.core.ui.foundation.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls [onEvent] with each lifecycle event of the current lifecycle owner while this stays in
 * composition.
 */
@Composable
fun OnLifecycleEvent(onEvent: (Lifecycle.Event) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer calls through this, so a new callback takes effect without re-registering.
    val currentOnEvent by rememberUpdatedState(onEvent)
    // A different owner disposes the old observer before one is added to the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> currentOnEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
