package com.yy.myuko.feature.ad.facade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** One ad instance: its state, its events, and the commands it takes. */
interface AdSession {
    val state: StateFlow<AdSessionState>

    val events: Flow<AdEvent>

    fun load(): AdResult<Unit>

    suspend fun destroy(): AdResult<Unit>
}

/** A session that shows over the whole screen. */
interface FullscreenAdSession : AdSession {
    fun show(): AdResult<Unit>
}

/** Where a session stands. */
sealed interface AdSessionState {
    data object Created : AdSessionState

    data object Loading : AdSessionState

    data object Ready : AdSessionState

    data object Showing : AdSessionState

    data object Closed : AdSessionState

    data object Destroyed : AdSessionState

    data class Failed(val error: AdError) : AdSessionState
}

/** Where an ad client stands; shown in [AdError.ClientNotReady]. */
sealed interface AdClientState {
    data object Uninitialized : AdClientState

    data object Initializing : AdClientState

    data object Ready : AdClientState

    data class Failed(val error: AdError) : AdClientState

    data object Shutdown : AdClientState
}
