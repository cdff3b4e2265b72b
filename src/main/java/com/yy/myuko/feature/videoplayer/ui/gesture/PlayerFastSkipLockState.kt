package com.yy.myuko.feature.videoplayer.ui.gesture

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether a long-press fast skip was locked at double speed. Held by the view model, so the lock
 * outlives the player's composition (layout changes, page swaps).
 */
@Stable
class PlayerFastSkipLockState {
    var isLocked: Boolean by mutableStateOf(false)
        private set

    fun lock() {
        isLocked = true
    }

    fun clear() {
        isLocked = false
    }
}
