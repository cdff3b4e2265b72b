/*
 * Tracks each load or show as its own coroutine in a job set until it ends, so destroying can
 * cancel and wait for every call still running. Events from the host and failures raised locally
 * go through one publish step. That step updates the ready flag before emitting on a shared flow.
 * Source events skip that step and go straight to a second flow. The file also holds the shared
 * logger and the helper that rethrows cancellation inside catch-all blocks.
 */
package com.yy.myuko.feature.honeyad.sdk.runtime

import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.honeyad.sdk.api.HoneyCommonAd
import com.yy.myuko.feature.honeyad.sdk.gateway.HoneyAdCommand
import com.yy.myuko.feature.honeyad.sdk.gateway.HoneyAdGateway
import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdRequest
import com.yy.myuko.feature.honeyad.sdk.model.HoneyAdSourceEvent
import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdEvent
import com.yy.myuko.feature.honeyad.sdk.transport.HoneyAdProtocolCodec
import com.yy.myuko.feature.honeyad.sdk.transport.IHoneyAdRemoteCallback
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Created on first use, so the logger factory runs once and only if some ad code logs.
 */
internal val honeyAdLogger: Logger by lazy { logger("HoneyAdSdk") }

/**
 * Any throwable other than CancellationException returns normally. On the JVM, kotlinx.coroutines'
 * cancellation exception is this type, so a cancelled coroutine is not reported as a failure.
 */
internal inline fun Throwable.throwIfCancellation() {
    if (this is CancellationException) {
        throw this
    }
}

/**
 * Common runtime of one Honey ad: load and show go to the host through [call] on [scope], each
 * with a fresh request id; the host's events come back through a Binder callback, decoded by
 * [eventDecoder]. A call that throws becomes the failure event [loadFailureMapper] or
 * [showFailureMapper] makes of it. After [destroyAndAwait] every call fails as destroyed.
 */
internal abstract class AbstractHoneyAd<Req : HoneyAdRequest, Event>(
    private val gateway: HoneyAdGateway<Req>,
    private val request: Req,
    private val appId: String,
    private val scope: CoroutineScope,
    private val call: (HoneyAdCommand, Req, String, Map<String, String>, IHoneyAdRemoteCallback) -> Unit,
    private val loadFailureMapper: (Throwable, String?) -> Event,
    private val showFailureMapper: (Throwable, String?) -> Event,
    private val eventDecoder: (String) -> Event,
) : HoneyCommonAd {
    /**
     * Both flows have no replay and 64 extra buffer slots, so tryEmit never suspends. Events with
     * no collector are dropped. Once a slow collector is 64 behind, tryEmit returns false and the
     * event is lost.
     */
    private val events = MutableSharedFlow<Event>(extraBufferCapacity = 64)
    private val sourceEvents = MutableSharedFlow<HoneyAdSourceEvent>(extraBufferCapacity = 64)
    /**
     * Calls still running. Completion handlers remove jobs from other threads, so every access
     * goes through synchronized(jobs).
     */
    private val jobs = mutableSetOf<Job>()
    /**
     * Used only for source events; ad events go through eventDecoder.
     */
    private val codec = HoneyAdProtocolCodec()

    @Volatile
    private var destroyed = false

    /**
     * Set by each send that passes the destroyed check. showAd reuses it, so a show carries the id
     * of the preceding load or show.
     */
    @Volatile
    private var lastRequestId: String? = null

    /**
     * Folded from every published event, local failures included, and reset to false by
     * destroyAndAwait.
     */
    @Volatile
    final override var isReady: Boolean = false
        private set

    /** The readiness after [this] event, given the readiness before it. */
    protected open fun Event.nextReadyState(current: Boolean): Boolean = current

    /**
     * A payload that fails to decode is only logged: no event is emitted and readiness stays as it
     * was.
     */
    private val callback = object : IHoneyAdRemoteCallback.Stub() {
        override fun onEvent(eventJson: String) {
            runCatching { eventDecoder(eventJson) }
                .onSuccess(::publish)
                .onFailure { honeyAdLogger.w(it) { "HoneyAd 事件解析失败，type=${gateway.adType}" } }
        }

        override fun onSourceEvent(eventJson: String) {
            runCatching { codec.decodeSourceEvent(eventJson) }
                .onSuccess { sourceEvents.tryEmit(it) }
                .onFailure { honeyAdLogger.w(it) { "HoneyAd 广告源事件解析失败，type=${gateway.adType}" } }
        }
    }

    fun adEvent(): Flow<Event> = events.asSharedFlow()

    override fun adSourceStatusEvent(): Flow<HoneyAdSourceEvent> = sourceEvents.asSharedFlow()

    override fun loadAd() = send(HoneyAdCommand.Load, emptyMap(), generateHoneyAdRequestId(), loadFailureMapper)

    override fun showAd(placementKey: Map<String, String>) =
        send(HoneyAdCommand.Show, placementKey, lastRequestId ?: generateHoneyAdRequestId(), showFailureMapper)

    /**
     * The flag is set first so new sends fail at once. Jobs are copied under the lock because
     * completion handlers remove them during the joins. Readiness is cleared only after every join
     * returns.
     */
    override suspend fun destroyAndAwait() {
        destroyed = true
        val running = synchronized(jobs) { jobs.toList() }
        running.forEach { it.cancelAndJoin() }
        isReady = false
    }

    private fun send(
        command: HoneyAdCommand,
        options: Map<String, String>,
        requestId: String,
        failureMapper: (Throwable, String?) -> Event,
    ) {
        // No coroutine starts and lastRequestId stays unchanged. The failure event is published on
        // the caller's thread.
        if (destroyed) {
            publish(failureMapper(HoneyAdSessionDestroyedException("HoneyAd 会话已销毁", null), requestId))
            return
        }
        lastRequestId = requestId
        // LAZY start ensures the job is in the set and has its completion handler before its body
        // runs. With an eager start, a fast job could finish and try to remove itself before being
        // added, leaving a finished job in the set.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                honeyAdLogger.d { "HoneyAd $command，appId=$appId type=${gateway.adType} requestId=$requestId" }
                call(command, request, requestId, options, callback)
            } catch (failure: Throwable) {
                // Cancellation, for example from destroyAndAwait, propagates instead of becoming a
                // failure event.
                failure.throwIfCancellation()
                honeyAdLogger.w(failure) { "HoneyAd $command 失败，requestId=$requestId" }
                publish(failureMapper(failure, requestId))
            }
        }
        synchronized(jobs) { jobs += job }
        job.invokeOnCompletion { synchronized(jobs) { jobs -= job } }
        job.start()
    }

    private fun publish(event: Event) {
        // Readiness changes before emitting, so a collector reading isReady sees the state after
        // this event.
        isReady = event.nextReadyState(isReady)
        events.tryEmit(event)
    }
}

/** The ad was destroyed before the call. */
internal class HoneyAdSessionDestroyedException(message: String, cause: Throwable?) : Exception(message, cause)

/** Decodes one reward event the host app sent. */
internal fun toHoneyRewardAdEvent(eventJson: String): HoneyRewardAdEvent =
    HoneyAdProtocolCodec().decodeRewardEvent(eventJson)
