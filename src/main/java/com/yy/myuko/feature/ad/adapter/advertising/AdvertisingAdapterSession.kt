/*
 * Bridges an advertising backend session to the facade AdSession. Commands must pass the
 * AdSessionLifecycle before they reach the backend, and backend events become state transitions
 * and facade events. Two coroutines started in the constructor forward the backend's port events
 * and source events into the lifecycle's event hubs until the session is destroyed. A command that
 * throws and a backend failure event both end in the Failed state, with a matching LoadFailed or
 * ShowFailed event. Destruction stops both collectors before the backend is destroyed and always
 * reports the session through onDestroyed.
 */
package com.yy.myuko.feature.ad.adapter.advertising

import com.yy.myuko.feature.ad.facade.AdEvent
import com.yy.myuko.feature.ad.facade.AdResult
import com.yy.myuko.feature.ad.facade.AdSession
import com.yy.myuko.feature.ad.facade.AdSessionCommand
import com.yy.myuko.feature.ad.facade.AdSessionLifecycle
import com.yy.myuko.feature.ad.facade.AdSessionState
import com.yy.myuko.feature.ad.facade.AdSourceEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Subclasses add command entry points through executeCommand and may override
 * beforeBackendDestroy; onDestroyed receives this instance when destroy ends, even if backend
 * teardown throws.
 */
abstract class AdvertisingAdapterSession(
    val backend: AdvertisingPortSession,
    private val scope: CoroutineScope,
    private val onDestroyed: (AdvertisingAdapterSession) -> Unit,
) : AdSession {

    /**
     * A backend that is already ready at construction starts the session in Ready, so it can be
     * shown without a load command.
     */
    val lifecycle: AdSessionLifecycle = AdSessionLifecycle(
        if (backend.isReady) AdSessionState.Ready else AdSessionState.Created,
    )

    override val state: StateFlow<AdSessionState> = lifecycle.state

    override val events: Flow<AdEvent> = lifecycle.eventHub.events

    private val sourceEvents: Flow<AdSourceEvent> = lifecycle.sourceEventHub.events

    init {
        // Touches the backend's presentation once at creation.
        backend.presentation
    }

    /**
     * UNDISPATCHED runs the collector on the constructing thread until its first suspension,
     * before the constructor returns; it is declared after lifecycle because handleEvent may
     * already use it here.
     */
    private val eventJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        backend.events.collect { event -> handleEvent(event) }
    }

    /**
     * Source events are only logged and converted, so they never change the session state.
     */
    private val sourceEventJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        backend.sourceEvents.collect { event ->
            toBidDebugLogger.d { "session source event, ${event.toDebugSummary()}" }
            lifecycle.sourceEventHub.emit(event.toFacadeSourceEvent())
        }
    }

    /**
     * Runs inside destroy after both collectors have stopped and before backend.destroy; if it
     * throws, backend.destroy is skipped but onDestroyed still runs.
     */
    open suspend fun beforeBackendDestroy() = Unit

    override fun load(): AdResult<Unit> =
        executeCommand(command = AdSessionCommand.Load, action = { backend.load() })

    /**
     * Cancelling and joining the collectors first means no backend event can change state or emit
     * while the backend is torn down.
     */
    override suspend fun destroy(): AdResult<Unit> = lifecycle.destroy {
        eventJob.cancelAndJoin()
        sourceEventJob.cancelAndJoin()
        try {
            beforeBackendDestroy()
            backend.destroy()
        } finally {
            onDestroyed(this)
        }
    }

    /**
     * Returns the lifecycle's rejection without calling action when the command is not allowed in
     * the current state. If action throws, the caller gets Failure at once while a coroutine moves
     * the state to Failed and emits the event; a Show that throws yields Failure(error) plus
     * ShowFailed(error).
     */
    fun executeCommand(command: AdSessionCommand, action: () -> Unit): AdResult<Unit> {
        val tryResult = lifecycle.tryCommand(command)
        (tryResult as? AdResult.Failure)?.let { failure ->
            toBidDebugLogger.d { "session command rejected, command=$command, state=${state.value}, error=${failure.error.description}" }
            return tryResult
        }

        return try {
            toBidDebugLogger.d { "session command accepted, command=$command, state=${state.value}" }
            action()
            AdResult.Success(Unit)
        } catch (cause: Throwable) {
            val error = cause.toBackendError()
            toBidDebugLogger.d(cause) { "session command threw, command=$command, error=${error.description}" }
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                val failureEvent = when (command) {
                    // LoadAndShow is reported as a load failure, not as ShowFailed.
                    AdSessionCommand.Load,
                    AdSessionCommand.LoadAndShow,
                    -> AdEvent.LoadFailed(error)

                    AdSessionCommand.Show -> AdEvent.ShowFailed(error)
                }
                transitionThenEmit(AdSessionState.Failed(error), failureEvent)
            }
            AdResult.Failure(error)
        }
    }

    private suspend fun handleEvent(event: AdvertisingPortEvent) {
        toBidDebugLogger.d { "session port event, ${event.toDebugSummary()}" }
        val facadeEvent = event.toFacadeEvent()
        // Clicked, RewardEarned, PlayEnded and AutoLoadFailed are forwarded without a transition,
        // so an auto-load failure leaves the current state unchanged.
        when (event) {
            is AdvertisingPortEvent.Loaded ->
                transitionThenEmit(AdSessionState.Ready, facadeEvent)

            is AdvertisingPortEvent.LoadFailed ->
                transitionThenEmit(AdSessionState.Failed(event.error.toLoadError()), facadeEvent)

            is AdvertisingPortEvent.PlayStarted ->
                transitionThenEmit(AdSessionState.Showing, facadeEvent)

            is AdvertisingPortEvent.ShowFailed ->
                transitionThenEmit(AdSessionState.Failed(event.error.toShowError()), facadeEvent)

            is AdvertisingPortEvent.Closed ->
                transitionThenEmit(AdSessionState.Closed, facadeEvent)

            is AdvertisingPortEvent.Clicked,
            is AdvertisingPortEvent.RewardEarned,
            is AdvertisingPortEvent.PlayEnded,
            -> lifecycle.eventHub.emit(facadeEvent)

            is AdvertisingPortEvent.AutoLoadSucceeded ->
                transitionThenEmit(AdSessionState.Ready, facadeEvent)

            is AdvertisingPortEvent.AutoLoadFailed ->
                lifecycle.eventHub.emit(facadeEvent)
        }
    }

    /**
     * Skips the transition when the session is already in target, such as AutoLoadSucceeded
     * arriving while Ready, but always emits. The state changes first, so listeners see the new
     * state.
     */
    private suspend fun transitionThenEmit(
        target: AdSessionState,
        facadeEvent: AdEvent,
    ) {
        if (state.value != target) {
            lifecycle.transitionTo(target)
        }
        lifecycle.eventHub.emit(facadeEvent)
    }

    /**
     * Non-suspending teardown that cancels the collectors without joining and destroys the backend
     * directly, bypassing lifecycle.destroy, beforeBackendDestroy and onDestroyed.
     */
    internal open fun destroyRejectedCreation() {
        eventJob.cancel()
        sourceEventJob.cancel()
        backend.destroy()
    }
}
