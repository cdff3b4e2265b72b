package com.yy.myuko.feature.videoplayer.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Which parts of the player chrome are shown.
 */
@Immutable
data class ControllerVisibility(
    val topBar: Boolean,
    val bottomBar: Boolean,
    val detachedSlider: Boolean,
    val gestureLock: Boolean,
) {
    companion object {
        val Visible = ControllerVisibility(
            topBar = true,
            bottomBar = true,
            detachedSlider = false,
            gestureLock = true,
        )
        val Invisible = ControllerVisibility(
            topBar = false,
            bottomBar = false,
            detachedSlider = false,
            gestureLock = false,
        )

        /** While the screen is locked only the lock button may show. */
        val LockOnly = Invisible.copy(gestureLock = true)
    }
}

/**
 * The player chrome's shown/hidden state and the screen lock. The chrome stays shown while any
 * [AlwaysOnRequester] holds a request; while locked, showing it shows only the lock button.
 */
@Stable
class PlayerControllerState(
    initialVisible: Boolean = true,
) {
    var isLocked: Boolean by mutableStateOf(false)

    private var fullVisible: Boolean by mutableStateOf(initialVisible)
    private val alwaysOnRequests = mutableStateListOf<AlwaysOnRequester>()

    val visibility: ControllerVisibility
        get() {
            val shown = fullVisible || alwaysOnRequests.isNotEmpty()
            return when {
                !shown -> ControllerVisibility.Invisible
                isLocked -> ControllerVisibility.LockOnly
                else -> ControllerVisibility.Visible
            }
        }

    /** Shows the chrome if [visible] is true, hides it if false, and flips it if null. */
    fun toggleFullVisible(visible: Boolean? = null) {
        fullVisible = visible ?: !fullVisible
    }

    val setFullVisible: (Boolean) -> Unit = { toggleFullVisible(it) }

    /** Shows the chrome again, e.g. once the last side sheet closed. */
    fun start() {
        fullVisible = true
    }

    fun createAlwaysOnRequester(): AlwaysOnRequester = object : AlwaysOnRequester {
        override fun request() {
            if (this !in alwaysOnRequests) alwaysOnRequests.add(this)
        }

        override fun cancelRequest() {
            alwaysOnRequests.remove(this)
        }
    }
}

/** A requester on [state] whose request is cancelled when it leaves the composition. */
@Composable
fun rememberAlwaysOnRequester(state: PlayerControllerState): AlwaysOnRequester {
    val requester = remember(state) { state.createAlwaysOnRequester() }
    DisposableEffect(requester) {
        onDispose { requester.cancelRequest() }
    }
    return requester
}
