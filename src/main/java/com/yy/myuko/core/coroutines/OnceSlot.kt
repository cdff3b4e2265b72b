package com.yy.myuko.core.coroutines

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds at most one value of [E] until it is dismissed. A value offered while another is held is
 * refused.
 */
class OnceSlot<E : Any> {
    private val _current = MutableStateFlow<E?>(null)

    /** The held value, or null when the slot is empty. */
    val current: StateFlow<E?> = _current.asStateFlow()

    /** Holds [event] if the slot is empty and returns whether it was taken. */
    fun trySend(event: E): Boolean = _current.compareAndSet(null, event)

    /** Empties the slot. */
    fun dismiss() {
        _current.value = null
    }
}
