package com.yy.myuko.shared.presentation.ad

import androidx.compose.runtime.Composable
import arrow.core.Either
import arrow.core.left
import com.yy.myuko.core.ui.foundation.overlay.QueueOverlay
import com.yy.myuko.feature.ad.facade.AdClient
import com.yy.myuko.shared.domain.ad.AdError
import com.yy.myuko.shared.domain.ad.AdRequest
import com.yy.myuko.shared.domain.ad.AdSuccess
import com.yy.myuko.shared.domain.ad.usecase.AdSessionUseCase
import com.yy.myuko.shared.domain.ad.usecase.ReportAdSdkEventUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update

open class RewardedAdOverlay(
    private val sessionUseCase: AdSessionUseCase,
    private val adClient: AdClient,
    private val reportEventUseCase: ReportAdSdkEventUseCase,
) : QueueOverlay<AdRequest, Either<com.yy.myuko.shared.domain.ad.AdError, com.yy.myuko.shared.domain.ad.AdSuccess>>(), PreRollAdGate {
    override val zIndex: Int
        get() = 20

    /** Result reported when a request times out. */
    override val timeoutResult: Either<AdError, AdSuccess> = AdError.Timeout.left()

    // Upper bound for a single ad request (30 minutes).
    override val timeoutMs: Long = 1_800_000L

    /** Scope for ad sessions, independent of the Compose host. */
    private val sessionScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Runs ad sessions on [sessionScope]; see [AdSessionDetacher]. */
    private val detacher = AdSessionDetacher(sessionScope, CLOSE_ACK_TIMED_OUT)

    // ---- Events out ----

    private val _adShownEvents = MutableSharedFlow<String>(
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * No replay here, so IDs emitted while nothing collects are lost.
     */
    private val adShownEvents: SharedFlow<String> = _adShownEvents.asSharedFlow()

    /**
     * Correlation IDs of requests whose ad container is on screen.
     */
    private val _adContainerShownEvents = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * replay = 1 keeps the latest ID for late collectors. With DROP_OLDEST, tryEmit never suspends
     * or fails; past the buffer, the oldest IDs are lost.
     */
    val adContainerShownEvents: SharedFlow<String> = _adContainerShownEvents.asSharedFlow()

    /**
     * Correlation IDs of requests whose ad creative has loaded.
     */
    private val _adLoadedEvents = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val adLoadedEvents: SharedFlow<String> = _adLoadedEvents.asSharedFlow()

    /**
     * Correlation IDs whose ad is cleared to show. Added by [requestShow] and removed when the
     * overlay completes its request.
     */
    private val _showClearances = MutableStateFlow<Set<String>>(emptySet())
    private val showClearances: StateFlow<Set<String>> = _showClearances.asStateFlow()

    private fun clearShowClearance(correlationId: String) {
        // Removing an ID that is not in the set leaves it unchanged, so repeated completion is
        // harmless.
        _showClearances.update { it - correlationId }
    }

    override suspend fun request(event: AdRequest): Either<com.yy.myuko.shared.domain.ad.AdError, com.yy.myuko.shared.domain.ad.AdSuccess> {
        // Requests that hold for a show trigger are also released by the ad-loaded event.
        val endTriggers = if (event.holdForShowTrigger) {
            // With a hold, whichever of the two events arrives first releases the request. Both
            // flows replay their last ID, so a collector that subscribes late still sees an
            // emission it missed.
            merge(adContainerShownEvents, adLoadedEvents)
        } else {
            adContainerShownEvents
        }
        // The queued request runs through the detacher with this request's ID, end triggers and
        // timeout result, rather than directly on the caller's coroutine.
        return detacher.run(event.correlationId, endTriggers, timeoutResult) { super.request(event) }
    }

    /**
     * Clears the ad for [correlationId] to show.
     */
    fun requestShow(correlationId: String) = _showClearances.update { it + correlationId }

    /**
     * Forwarders called from the render host.
     */
    internal fun notifyAdShown(correlationId: String) {
        // Always returns immediately; with DROP_OLDEST, overflow drops older IDs instead of
        // blocking the render host.
        _adShownEvents.tryEmit(correlationId)
    }

    internal fun notifyAdContainerShown(correlationId: String) {
        _adContainerShownEvents.tryEmit(correlationId)
    }

    internal fun notifyAdLoaded(correlationId: String) {
        _adLoadedEvents.tryEmit(correlationId)
    }

    internal fun notifyShowCommitted(correlationId: String) {
        detacher.markShowCommitted(correlationId)
    }

    @Composable
    override fun Overlay(
        event: AdRequest,
        onComplete: (Either<com.yy.myuko.shared.domain.ad.AdError, com.yy.myuko.shared.domain.ad.AdSuccess>) -> Unit,
    ) {
        AdSdkRenderHost(
            event = event,
            useCase = sessionUseCase,
            adClient = adClient,
            reportEventUseCase = reportEventUseCase,
            onShowCommitted = { notifyShowCommitted(event.correlationId) },
            onAdContainerShown = { notifyAdContainerShown(event.correlationId) },
            onAdShown = { notifyAdShown(event.correlationId) },
            onAdLoaded = { notifyAdLoaded(event.correlationId) },
            showClearances = showClearances,
            onComplete = { result ->
                clearShowClearance(event.correlationId)
                onComplete(result)
            },
        )
    }

    private companion object {
        /** Timeout handed to [AdSessionDetacher]. */
        const val CLOSE_ACK_TIMED_OUT = 30_000L
    }
}
