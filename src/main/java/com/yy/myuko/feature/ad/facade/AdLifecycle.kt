package com.yy.myuko.feature.ad.facade

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Only these two event types count; every other event, including null, gives false.
 */
internal fun isCriticalForDelivery(event: AdEvent?): Boolean =
    event is AdEvent.RewardEarned || event is AdEvent.Closed

/**
 * Hands a session's events to its collectors. Events critical for delivery wait for buffer room;
 * the others are dropped oldest-first when collectors fall behind.
 */
class AdEventHub<E>(private val isCritical: (E) -> Boolean = { false }) {
    private val flow = MutableSharedFlow<E>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.SUSPEND)

    val events: Flow<E> = flow.asSharedFlow()

    suspend fun emit(event: E) {
        if (isCritical(event)) flow.emit(event) else flow.tryEmit(event)
    }
}

/**
 * State machine of one ad session: which commands its state accepts, its transitions, and its
 * teardown. A destroyed session accepts nothing more.
 */
class AdSessionLifecycle(initial: AdSessionState) {
    private val _state = MutableStateFlow(initial)
    val state: StateFlow<AdSessionState> = _state.asStateFlow()

    val eventHub = AdEventHub<AdEvent>(::isCriticalForDelivery)
    val sourceEventHub = AdEventHub<AdSourceEvent>()

    /** Accepts [command] when the current state allows it; an accepted load moves to Loading. */
    fun tryCommand(command: AdSessionCommand): AdResult<Unit> = synchronized(this) { accept(command) }

    private fun accept(command: AdSessionCommand): AdResult<Unit> {
        val current = _state.value
        if (current == AdSessionState.Destroyed) return AdResult.Failure(AdError.SessionDestroyed)
        val reloadable = current == AdSessionState.Created || current == AdSessionState.Closed || current is AdSessionState.Failed
        val accepted = when (command) {
            AdSessionCommand.Load -> reloadable
            AdSessionCommand.Show -> current == AdSessionState.Ready
            AdSessionCommand.LoadAndShow -> reloadable || current == AdSessionState.Ready
        }
        if (!accepted) return AdResult.Failure(AdError.InvalidSessionState(current, command))
        if (command != AdSessionCommand.Show && reloadable) _state.value = AdSessionState.Loading
        return AdResult.Success(Unit)
    }

    /** Moves to [target]; a destroyed session stays destroyed. */
    suspend fun transitionTo(target: AdSessionState): AdResult<Unit> = synchronized(this) {
        val current = _state.value
        if (current == AdSessionState.Destroyed) {
            AdResult.Failure(AdError.InvalidSessionTransition(current, target))
        } else {
            _state.value = target
            AdResult.Success(Unit)
        }
    }

    /** Marks the session destroyed and runs [block] once; later calls only succeed. */
    suspend fun destroy(block: suspend () -> Unit): AdResult<Unit> {
        val first = synchronized(this) {
            (_state.value != AdSessionState.Destroyed).also { _state.value = AdSessionState.Destroyed }
        }
        if (!first) return AdResult.Success(Unit)
        return try {
            block()
            AdResult.Success(Unit)
        } catch (cause: Exception) {
            if (cause is CancellationException) throw cause
            AdResult.Failure(AdError.Backend(message = cause.message.orEmpty()))
        }
    }
}
