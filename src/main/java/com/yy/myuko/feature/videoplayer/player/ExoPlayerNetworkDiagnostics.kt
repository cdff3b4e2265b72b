/*
 * Collects network diagnostics for ExoPlayer playback. A transfer listener feeds request starts,
 * byte counts, ends and failures into a metrics accumulator, and each change republishes the
 * snapshot state flow with the currently active resource added. One lock guards all mutable state.
 * A generation counter, bumped by resetSource, makes listeners handed out earlier ignore their
 * callbacks, and it drops buffering events queued before a reset. Time-to-first-byte is tracked
 * per DataSource instance while a request runs, then cached by resource key for requestMetrics.
 */
package com.yy.myuko.feature.videoplayer.player

import android.net.Uri
import android.os.SystemClock
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.yy.myuko.feature.videoplayer.data.PlaybackBufferingEvent
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkDiagnostics
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkMetricsAccumulator
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkOperation
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot
import java.util.IdentityHashMap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * The clock is a constructor parameter, and every timestamp in this class comes from it; it
 * defaults to the monotonic elapsed-realtime clock.
 */
internal class ExoPlayerNetworkDiagnostics(
    private val elapsedRealtimeMs: () -> Long = { SystemClock.elapsedRealtime() },
) : PlaybackNetworkDiagnostics {
    private val accumulator = PlaybackNetworkMetricsAccumulator()
    private val stateLock = Any()
    // Keyed by object identity, not equals, so each DataSource instance keeps one id across its
    // callbacks until end or failure removes it.
    private val requestIds = IdentityHashMap<DataSource, Long>()
    private val requestTimings = IdentityHashMap<DataSource, RequestTiming>()
    // Insertion-ordered, so the first entry is the oldest; re-putting an existing key keeps its
    // original position.
    private val recentRequestMetrics = linkedMapOf<String, ExoPlayerRequestMetrics>()
    private val maxRecentRequestMetrics = 64
    private var nextRequestId = 1L
    private var activeResourceUrl: String? = null
    private var activeResourceHost: String? = null
    private var activeResourceRequestId: String? = null
    private var activeTransferId: Long? = null
    private var listenerGeneration = 0L
    // Last buffering state that was actually sent, so only changes produce events.
    private var lastBuffering = false
    private val mutableSnapshot = MutableStateFlow(PlaybackNetworkSnapshot())
    override val snapshot: StateFlow<PlaybackNetworkSnapshot> = mutableSnapshot
    // Unlimited capacity lets trySend succeed without suspending while the lock is held.
    private val bufferingEventChannel =
        Channel<PlaybackBufferingEvent>(
            capacity = Channel.UNLIMITED,
        )
    override val bufferingEvents: Flow<PlaybackBufferingEvent> =
        flow {
            // A channel hands each element to one receiver, so with several collectors each event
            // reaches only one of them.
            for (event in bufferingEventChannel) {
                val currentGeneration = synchronized(stateLock) { listenerGeneration }
                // Events queued before the last source reset are dropped.
                if (event.snapshot.sourceGeneration == currentGeneration) {
                    emit(event)
                }
            }
        }

    // Emits an event only on a change: true, true, false sends two events, for the first true and
    // the false.
    fun bufferingChanged(
        isBuffering: Boolean,
        positionMs: Long?,
        bufferedPositionMs: Long?,
    ) {
        synchronized(stateLock) {
            accumulator.updatePlayerState(
                positionMs = positionMs,
                bufferedPositionMs = bufferedPositionMs,
            )
            val snapshot = currentSnapshotLocked()
            mutableSnapshot.value = snapshot
            if (lastBuffering != isBuffering) {
                publishBufferingEventLocked(isBuffering, snapshot)
            }
        }
    }

    // The listener is bound to the current generation, so after resetSource a fresh one must be
    // fetched; callbacks on the old one return early.
    fun getTransferListener(): FailureAwareTransferListener =
        synchronized(stateLock) {
            GenerationTransferListener(listenerGeneration)
        }

    fun markOperation(operation: PlaybackNetworkOperation) {
        synchronized(stateLock) {
            accumulator.markOperation(operation, elapsedRealtimeMs())
            publishSnapshotLocked()
        }
    }

    // An in-flight request for the key wins, newest start first; with no byte yet it counts up to
    // now, e.g. started 1000, now 1250 gives 250. Otherwise the cached value is returned, and null
    // if the uri yields no key.
    fun requestMetrics(uri: Uri): ExoPlayerRequestMetrics? {
        val key = toDiagnosticResourceUrl(uri) ?: return null
        return synchronized(stateLock) {
            val now = elapsedRealtimeMs()
            val activeTiming =
                requestTimings.values
                    .asSequence()
                    .filter { it.resourceUrl == key }
                    .maxByOrNull { it.startedAtMs }
            if (activeTiming != null) {
                ExoPlayerRequestMetrics(
                    ttfbMs = ((activeTiming.firstByteAtMs ?: now) - activeTiming.startedAtMs).coerceAtLeast(0),
                )
            } else {
                recentRequestMetrics[key]
            }
        }
    }

    fun resetSource(operation: PlaybackNetworkOperation) {
        synchronized(stateLock) {
            // Bumping the generation first makes every outstanding listener and queued event stale
            // before the maps are cleared.
            listenerGeneration += 1
            requestIds.clear()
            requestTimings.clear()
            recentRequestMetrics.clear()
            activeResourceUrl = null
            activeResourceHost = null
            activeResourceRequestId = null
            activeTransferId = null
            accumulator.resetSource(elapsedRealtimeMs(), operation)
            val snapshot = currentSnapshotLocked()
            mutableSnapshot.value = snapshot
            // Sent even if not buffering before, so consumers always see a non-buffering event for
            // the new source.
            publishBufferingEventLocked(false, snapshot)
        }
    }

    // Unlike bufferingChanged, this never emits a buffering event.
    fun updatePlayerState(
        positionMs: Long?,
        bufferedPositionMs: Long?,
    ) {
        synchronized(stateLock) {
            accumulator.updatePlayerState(
                positionMs = positionMs,
                bufferedPositionMs = bufferedPositionMs,
            )
            publishSnapshotLocked()
        }
    }

    // The accumulator's snapshot with the active resource fields laid over it.
    private fun currentSnapshotLocked(): PlaybackNetworkSnapshot =
        accumulator.snapshot(nowMs = elapsedRealtimeMs()).copy(
            activeResourceUrl = activeResourceUrl,
            activeResourceHost = activeResourceHost,
            activeResourceRequestId = activeResourceRequestId,
            activeTransferId = activeTransferId,
        )

    private fun publishSnapshotLocked() {
        mutableSnapshot.value = currentSnapshotLocked()
    }

    private fun publishBufferingEventLocked(
        isBuffering: Boolean,
        snapshot: PlaybackNetworkSnapshot,
    ) {
        val result =
            bufferingEventChannel.trySend(
                PlaybackBufferingEvent(
                    isBuffering = isBuffering,
                    snapshot = snapshot,
                ),
            )
        // A failed send leaves lastBuffering unchanged, so the next call with the same state tries
        // again.
        if (result.isSuccess) {
            lastBuffering = isBuffering
        }
    }

    private fun recordActiveResourceLocked(
        uri: Uri,
        requestId: Long?,
        transferId: String?,
    ) {
        // With no usable host nothing is recorded, and the previous active resource stays in the
        // snapshot.
        val host = uri.host?.takeIf { it.isNotBlank() } ?: return
        activeResourceHost = host
        activeResourceUrl = toDiagnosticResourceUrl(uri)
        // The header-derived id goes to activeResourceRequestId and the numeric id to
        // activeTransferId.
        activeResourceRequestId = transferId
        activeTransferId = requestId
    }

    inner class GenerationTransferListener(
        private val generation: Long,
    ) : FailureAwareTransferListener {
        override fun onTransferStart(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
        ) {
            if (!isNetwork) return
            synchronized(stateLock) {
                if (generation != listenerGeneration) return
                // Reading the source's properties can throw, so each read falls back: to
                // dataSpec.uri here, to null for the header id.
                val effectiveUri = runCatching { source.uri }.getOrNull() ?: dataSpec.uri
                // Null if this source never went through onTransferInitializing in this
                // generation.
                val requestId = requestIds[source]
                val transferId = runCatching { source.responseHeaders.diagnosticCdnRequestId() }.getOrNull()
                recordActiveResourceLocked(effectiveUri, requestId, transferId)
                publishSnapshotLocked()
            }
        }

        override fun onTransferInitializing(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
        ) {
            if (!isNetwork) return
            synchronized(stateLock) {
                if (generation != listenerGeneration) return
                // Reuses the id if the same source initializes again before ending; otherwise
                // takes the next counter value.
                val requestId =
                    requestIds[source] ?: nextRequestId.also { requestId ->
                        nextRequestId += 1
                        requestIds[source] = requestId
                    }
                val now = elapsedRealtimeMs()
                // Replaces any earlier timing for this source, so time-to-first-byte restarts from
                // this initialization.
                requestTimings[source] =
                    RequestTiming(
                        resourceUrl = toDiagnosticResourceUrl(dataSpec.uri),
                        startedAtMs = now,
                    )
                recordActiveResourceLocked(dataSpec.uri, requestId, transferId = null)
                accumulator.requestStarted(requestId, now)
                publishSnapshotLocked()
            }
        }

        override fun onBytesTransferred(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
            bytesTransferred: Int,
        ) {
            if (!isNetwork) return
            synchronized(stateLock) {
                if (generation != listenerGeneration) return
                // Bytes from a source without an id are ignored entirely.
                val requestId = requestIds[source] ?: return
                val now = elapsedRealtimeMs()
                requestTimings[source]?.let { timing ->
                    timing.firstByteAtMs = timing.firstByteAtMs ?: now
                }
                accumulator.bytesTransferred(
                    requestId = requestId,
                    byteCount = bytesTransferred,
                    nowMs = now,
                )
                publishSnapshotLocked()
            }
        }

        override fun onTransferEnd(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
        ) {
            if (!isNetwork) return
            synchronized(stateLock) {
                if (generation != listenerGeneration) return
                // Removing the id makes further callbacks for this source no-ops until it
                // initializes again.
                val requestId = requestIds.remove(source) ?: return
                val now = elapsedRealtimeMs()
                finishRequestLocked(source, now)
                accumulator.requestFinished(requestId, now)
                publishSnapshotLocked()
            }
        }

        /**
         * This callback has no isNetwork flag, so it applies to any source that holds an id.
         */
        override fun onTransferFailed(source: DataSource) {
            synchronized(stateLock) {
                if (generation != listenerGeneration) return
                val requestId = requestIds.remove(source) ?: return
                val now = elapsedRealtimeMs()
                finishRequestLocked(source, now)
                accumulator.requestFinished(requestId = requestId, nowMs = now)
                publishSnapshotLocked()
            }
        }
    }

    private fun finishRequestLocked(
        source: DataSource,
        nowMs: Long,
    ) {
        // Without a timing nothing is cached, but requestFinished still runs in the caller.
        val timing = requestTimings.remove(source) ?: return
        // A request that ended with no bytes gets a time-to-first-byte equal to its total
        // duration.
        val firstByteAt = timing.firstByteAtMs ?: nowMs
        val ttfbMs = (firstByteAt - timing.startedAtMs).coerceAtLeast(0)
        // The result is stored under both the key recorded at start and the source's current key;
        // the set merges them when they match.
        val keys =
            buildSet {
                timing.resourceUrl?.let(::add)
                runCatching { source.uri }
                    .getOrNull()
                    ?.let(::toDiagnosticResourceUrl)
                    ?.let(::add)
            }
        keys.forEach { key -> recentRequestMetrics[key] = ExoPlayerRequestMetrics(ttfbMs = ttfbMs) }
        // Evict the oldest entries once the cache grows past its limit.
        while (recentRequestMetrics.size > maxRecentRequestMetrics) {
            // The first entry in iteration order is the oldest insertion, so each pass drops one
            // until at most 64 remain.
            recentRequestMetrics.entries.iterator().apply {
                next()
                remove()
            }
        }
    }

    // firstByteAtMs is mutable so onBytesTransferred can set it in place inside the map.
    data class RequestTiming(
        val resourceUrl: String?,
        val startedAtMs: Long,
        var firstByteAtMs: Long? = null,
    )
}
