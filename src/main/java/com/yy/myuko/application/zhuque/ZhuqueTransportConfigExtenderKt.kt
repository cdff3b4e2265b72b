/*
 * Turns an Android lifecycle into a flow of "at least STARTED" booleans, which the extender uses
 * to trigger refreshes on foreground.
 */
package com.yy.myuko.application.zhuque

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

// Emits whether the owner's lifecycle is at least STARTED, on every lifecycle event.
internal fun LifecycleOwner.foregroundFlow(): Flow<Boolean> {
    val owner = this
    // flowOn(Dispatchers.Main.immediate) runs this block on the main thread, where the lifecycle
    // expects observers to be added and removed.
    return callbackFlow {
        val observer = LifecycleEventObserver { source, _ ->
            trySend(source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        }
        owner.lifecycle.addObserver(observer)
        // Sends the current state right away, so collectors get a value before any event arrives.
        trySend(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        awaitClose { owner.lifecycle.removeObserver(observer) }
    }.flowOn(Dispatchers.Main.immediate)
}
