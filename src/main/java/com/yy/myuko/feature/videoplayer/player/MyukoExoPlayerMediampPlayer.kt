/*
 * Wraps a Media3 ExoPlayer as a mediamp player. Each load installs a media source, then
 * prepareLoaded clears error, failure, metadata and position state before calling prepare.
 * Listeners attached in init push load failures into a bounded buffer and a shared flow, and push
 * subtitle choices through a collector. A main-thread loop samples position and buffer every 250
 * ms. Each seek bumps a shared generation counter, so a seek confirmation started earlier can tell
 * it was overtaken. The top-level functions build the load control, derive diagnostic bitrates and
 * map ExoPlayer states and error codes to names and kinds.
 */
@file:OptIn(UnstableApi::class)

package com.yy.myuko.feature.videoplayer.player

import android.content.Context
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import co.touchlab.kermit.Logger
import com.yy.myuko.feature.mediacrypto.MediaCrypto
import com.yy.myuko.feature.videoplayer.data.DownloadSpeed
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkDiagnostics
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkOperation
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState
import org.openani.mediamp.features.Buffering
import org.openani.mediamp.features.MediaMetadata
import org.openani.mediamp.features.PlaybackSpeed
import org.openani.mediamp.features.PlayerFeatures
import org.openani.mediamp.features.VideoAspectRatio
import org.openani.mediamp.metadata.AudioTrack
import org.openani.mediamp.metadata.MediaProperties
import org.openani.mediamp.metadata.SubtitleTrack
import org.openani.mediamp.source.MediaData
import org.openani.mediamp.source.UriMediaData

/**
 * The app's [MediampPlayer]: a Media3 [ExoPlayer] (on the main looper) with the app's data-source
 * stack (see setDataImpl), state mapping ([MyukoExoPlayerListener]), network diagnostics, source
 * rewriting for renewed server playlists, seek confirmation and error details.
 *
 * Control calls (resume, pause, seek, stop) must come from the main thread.
 */
class MyukoExoPlayerMediampPlayer(
    val context: Context,
    parentCoroutineContext: CoroutineContext,
) : MediampPlayer, SeekConfirmationPlayer, PlaybackSourceRewriter, PlayerErrorKindAware, PlayerLoadFailureAware {

    /**
     * The SupervisorJob is a child of the parent's Job, so cancelling the parent stops the polling
     * and collecting coroutines, and one failing child does not cancel the other; Main.immediate
     * keeps their player access on the main thread.
     */
    private val scope = CoroutineScope(
        parentCoroutineContext + SupervisorJob(parentCoroutineContext[Job]) + Dispatchers.Main.immediate,
    )

    internal val networkDiagnostics = ExoPlayerNetworkDiagnostics()
    internal val sourceRewriter = PlaybackSourceRewrites()

    /**
     * Because the player is built on the main looper, every ExoPlayer call in this class and its
     * helpers has to run on the main thread.
     */
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setLooper(Looper.getMainLooper())
        .setLoadControl(createPlaybackLoadControl())
        .build()

    override val impl: ExoPlayer get() = exoPlayer

    override val playbackState: MutableStateFlow<PlaybackState> = MutableStateFlow(PlaybackState.READY)
    override val mediaProperties: MutableStateFlow<MediaProperties?> = MutableStateFlow(null)
    /**
     * The poll loop writes this value, and the seek methods set it to the target at once, so
     * readers see the target before the player reports it.
     */
    override val currentPositionMillis: MutableStateFlow<Long> = MutableStateFlow(0L)
    private val currentMediaData = MutableStateFlow<MediaData?>(null)

    internal val playbackSpeed = ExoPlayerPlaybackSpeed(exoPlayer)
    private val videoAspectRatio = ExoPlayerVideoAspectRatio()
    private val buffering = ExoPlayerBuffering()
    internal val mediaMetadataFeature = ExoPlayerMediaMetadata()
    /**
     * Reads 0 while the diagnostics snapshot has no throughput measured yet.
     */
    private val downloadSpeed = object : DownloadSpeed {
        override val speedBps: Flow<Long> = networkDiagnostics.snapshot.map { it.throughputBps ?: 0L }
    }

    override val features: PlayerFeatures = PlayerFeatures(
        mapOf(
            PlaybackSpeed to playbackSpeed,
            VideoAspectRatio to videoAspectRatio,
            Buffering to buffering,
            MediaMetadata to mediaMetadataFeature,
            PlaybackNetworkDiagnostics to networkDiagnostics,
            DownloadSpeed to downloadSpeed,
        ),
    )

    override val lastErrorKind: MutableStateFlow<PlayerErrorKind?> = MutableStateFlow(null)
    override val lastErrorDetails: MutableStateFlow<PlayerErrorDetails?> = MutableStateFlow(null)
    /**
     * Every access goes through synchronized on this deque. It keeps only the newest
     * MAX_RECENT_LOAD_FAILURES entries, oldest first.
     */
    private val recentLoadFailureBuffer = ArrayDeque<AndroidPlayerLoadFailure>()
    /**
     * tryEmit never suspends the player callback. With no subscribers a failure is simply dropped.
     * With slow subscribers up to 16 wait in the buffer, and any beyond that are dropped.
     */
    private val loadFailureEvents = MutableSharedFlow<PlayerLoadFailure>(extraBufferCapacity = 16)
    override val loadFailures: Flow<PlayerLoadFailure> = loadFailureEvents.asSharedFlow()

    /** Load failures since the player was last ready (at most [MAX_RECENT_LOAD_FAILURES]). */
    val recentLoadFailures: List<AndroidPlayerLoadFailure>
        get() = synchronized(recentLoadFailureBuffer) { recentLoadFailureBuffer.toList() }

    /** Bumped by every seek, so a seek confirmation can tell it was superseded. */
    internal val seekRequestGeneration = MutableStateFlow(0L)

    private val loadErrorListener = object : AnalyticsListener {
        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean,
        ) {
            // The URL is computed once and used both to classify the failed resource and as the
            // stored URL, so the two always agree.
            val resourceUrl = toDiagnosticResourceUrl(loadEventInfo.uri)
            // Unset markers become null before storing: negative durations and byte counts,
            // C.TIME_UNSET media times, and zero or negative track sizes.
            val failure = AndroidPlayerLoadFailure(
                error = error,
                resourceKind = classifyPlayerFailedResourceKind(mediaLoadData.dataType, resourceUrl),
                resourceUrl = resourceUrl,
                requestAttempt = null,
                requestDurationMs = loadEventInfo.loadDurationMs.takeIf { it >= 0 },
                requestTtfbMs = networkDiagnostics.requestMetrics(loadEventInfo.uri)?.ttfbMs,
                requestBytesLoaded = loadEventInfo.bytesLoaded.takeIf { it >= 0 },
                mediaStartTimeMs = mediaLoadData.mediaStartTimeMs.takeIf { it != C.TIME_UNSET },
                mediaEndTimeMs = mediaLoadData.mediaEndTimeMs.takeIf { it != C.TIME_UNSET },
                trackBitrateBps = mediaLoadData.trackFormat.diagnosticTrackBitrateBitsPerSecond(),
                trackWidth = mediaLoadData.trackFormat?.width?.takeIf { it > 0 },
                trackHeight = mediaLoadData.trackFormat?.height?.takeIf { it > 0 },
                cdnRequestId = loadEventInfo.responseHeaders.diagnosticCdnRequestId(),
            )
            synchronized(recentLoadFailureBuffer) {
                recentLoadFailureBuffer.addLast(failure)
                // Trims from the front, so with 16 stored failures the 17th evicts the oldest one.
                while (recentLoadFailureBuffer.size > MAX_RECENT_LOAD_FAILURES) recentLoadFailureBuffer.removeFirst()
            }
            loadFailureEvents.tryEmit(failure.toPlayerLoadFailure())
        }
    }

    init {
        // Both listeners are attached before any media is set, so the first source's events are
        // not missed.
        exoPlayer.addListener(MyukoExoPlayerListener(this, this, exoPlayer))
        exoPlayer.addAnalyticsListener(loadErrorListener)
        scope.launch { mediaMetadataFeature.subtitleTracks.selected.collect(SubtitleSelectionCollector(this@MyukoExoPlayerMediampPlayer)) }
        scope.launch {
            // Position and buffer are sampled while the player has media.
            while (isActive) {
                // While IDLE (before prepare or after stopPlayback) the zero set by prepareLoaded
                // or stopPlayback is kept rather than overwritten.
                if (exoPlayer.playbackState != Player.STATE_IDLE) {
                    currentPositionMillis.value = exoPlayer.currentPosition
                    networkDiagnostics.updatePlayerState(exoPlayer.currentPosition, exoPlayer.bufferedPosition)
                }
                delay(POSITION_POLL_INTERVAL_MS)
            }
        }
    }

    /**
     * Reads player positions, so it must be called on the main thread; it keeps the Buffering
     * feature and the diagnostics in step.
     */
    fun updateBufferingState(isBuffering: Boolean) {
        buffering.isBuffering.value = isBuffering
        networkDiagnostics.bufferingChanged(isBuffering, exoPlayer.currentPosition, exoPlayer.bufferedPosition)
    }

    fun clearRecentLoadFailures() {
        synchronized(recentLoadFailureBuffer) { recentLoadFailureBuffer.clear() }
    }

    fun getAudioTracks(group: Tracks.Group): Sequence<AudioTrack> = AudioTracksSequence(group)()

    fun getSubtitleTracks(group: Tracks.Group): Sequence<SubtitleTrack> = SubtitleTracksSequence(group)()

    override fun getCurrentMediaData(): StateFlow<MediaData?> = currentMediaData

    /**
     * The source has to be installed before prepareLoaded calls prepare; setDataImpl's cast fails
     * for any MediaData that is not UriMediaData.
     */
    override suspend fun setMediaData(data: MediaData) {
        setDataImpl(data)
        prepareLoaded(data)
    }

    /**
     * Loads a downloaded file or HLS playlist at [uri], read through [mediaCrypto] when the cache
     * is encrypted.
     */
    internal suspend fun setLocalData(uri: String, isHls: Boolean, mediaCrypto: MediaCrypto?) {
        // The factory builds a new EncryptedDataSource over mediaCrypto for each request when one
        // is given; otherwise it builds the plain upstream source.
        val dataSourceFactory = DataSource.Factory {
            mediaCrypto?.let(::EncryptedDataSource) ?: createUpstreamDataSource()
        }
        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .apply { if (isHls) setMimeType(MimeTypes.APPLICATION_M3U8) }
            .build()
        // Diagnostics and pending rewrites are reset together with the source switch, so entries
        // for the previous source do not apply to this one.
        withContext(Dispatchers.Main.immediate) {
            networkDiagnostics.resetSource(PlaybackNetworkOperation.SourceSwitch)
            sourceRewriter.clear()
            exoPlayer.setMediaSource(DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem))
        }
        prepareLoaded(UriMediaData(uri))
    }

    /**
     * Clears errors, recent failures, properties and position before prepare, so nothing from the
     * previous source leaks through; currentMediaData is published only after prepare has been
     * called.
     */
    private suspend fun prepareLoaded(data: MediaData) {
        withContext(Dispatchers.Main.immediate) {
            lastErrorKind.value = null
            lastErrorDetails.value = null
            clearRecentLoadFailures()
            mediaProperties.value = null
            currentPositionMillis.value = 0L
            exoPlayer.prepare()
            currentMediaData.value = data
        }
    }

    override fun resume() {
        exoPlayer.play()
    }

    override fun pause() {
        exoPlayer.pause()
    }

    override fun seekTo(positionMillis: Long) {
        // Bumping the generation first means any pending SeekConfirmationListener reports
        // Superseded instead of waiting for its own target.
        seekRequestGeneration.value += 1
        networkDiagnostics.markOperation(PlaybackNetworkOperation.Seek)
        exoPlayer.seekTo(positionMillis)
        currentPositionMillis.value = positionMillis
    }

    override suspend fun seekToAndAwaitConfirmation(position: Long): SeekConfirmationResult =
        withContext(Dispatchers.Main.immediate) {
            // The listener is added before seekTo, so the seek's discontinuity cannot be missed.
            // If the generation goes from 4 to 5, the listener expects 5, and a later seek that
            // makes it 6 supersedes it.
            suspendCancellableCoroutine { continuation ->
                seekRequestGeneration.value += 1
                networkDiagnostics.markOperation(PlaybackNetworkOperation.Seek)
                val listener = SeekConfirmationListener(
                    player = this@MyukoExoPlayerMediampPlayer,
                    expectedSeekGeneration = seekRequestGeneration.value,
                    expectedMediaItemIndex = exoPlayer.currentMediaItemIndex,
                    positionMillis = position,
                    continuation = continuation,
                )
                exoPlayer.addListener(listener)
                // If the caller is cancelled before a result arrives, the listener is still
                // removed, on the main thread.
                continuation.invokeOnCancellation(RemoveSeekListenerOnCancel(this@MyukoExoPlayerMediampPlayer, listener))
                exoPlayer.seekTo(position)
                currentPositionMillis.value = position
            }
        }

    override fun submitSourceRewrites(rewrites: Map<String, String>) {
        sourceRewriter.submit(rewrites)
    }

    /**
     * After stop and clearMediaItems the player is IDLE, so the poll loop stops overwriting the
     * zeroed position; pending rewrites are cleared along with the source.
     */
    override fun stopPlayback() {
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        sourceRewriter.clear()
        currentMediaData.value = null
        mediaProperties.value = null
        currentPositionMillis.value = 0L
        playbackState.value = PlaybackState.READY
    }

    /**
     * The scope is cancelled before release so the poll loop can no longer touch a released
     * player. The instance cannot be reused after this.
     */
    override fun close() {
        scope.cancel()
        exoPlayer.removeAnalyticsListener(loadErrorListener)
        exoPlayer.release()
    }

    companion object {
        internal val logger = Logger.withTag("MyukoExoPlayerMediampPlayer")

        /**
         * Gives about four position samples per second.
         */
        private const val POSITION_POLL_INTERVAL_MS = 250L
        private const val MAX_RECENT_LOAD_FAILURES = 16
    }
}

/** [PlaybackSpeed] backed by the player's playback parameters. */
internal class ExoPlayerPlaybackSpeed(
    private val exoPlayer: ExoPlayer,
) : PlaybackSpeed {
    /**
     * Holds the last value passed to set, starting at 1; it is never read back from the player.
     */
    override val valueFlow: MutableStateFlow<Float> = MutableStateFlow(1f)

    override fun set(speed: Float) {
        exoPlayer.setPlaybackSpeed(speed)
        valueFlow.value = speed
    }
}

/**
 * Buffers between 60 s and 90 s and starts playback after 1 s, or 2 s after a rebuffer. The byte
 * target is an eighth of the heap, capped: a 512 MiB heap gives 67,108,864 bytes, while a 2 GiB
 * heap gives 268,435,456, which is cut to 144,179,200.
 */
fun createPlaybackLoadControl(
    maxMemoryBytes: Long = Runtime.getRuntime().maxMemory(),
): LoadControl = PlaybackLoadControl(
    DefaultLoadControl.Builder()
        .setBufferDurationsMs(
            60_000,
            90_000,
            1_000,
            2_000,
        )
        .setTargetBufferBytes(
            (maxMemoryBytes / 8L)
                .coerceAtMost(144_179_200L)
                .toInt(),
        )
        .setPrioritizeTimeOverSizeThresholds(false)
        .build(),
    10_000_000L,
)

/**
 * Prefers the average bitrate over the peak; Format leaves unset bitrates at a non-positive value,
 * which yields null here.
 */
fun Format?.diagnosticDeclaredBitrateBitsPerSecond(): Long? {
    if (this == null) return null
    if (averageBitrate > 0) return averageBitrate.toLong()
    if (peakBitrate > 0) return peakBitrate.toLong()
    return null
}

/**
 * Sums the declared bits per second and converts them to bytes: video 2,000,000 plus audio 128,000
 * gives 2,128,000 / 8 = 266,000. It is null only when neither format declares a bitrate.
 */
fun diagnosticMediaBitrateBps(
    videoFormat: Format?,
    audioFormat: Format?,
): Long? = listOfNotNull(
    videoFormat.diagnosticDeclaredBitrateBitsPerSecond(),
    audioFormat.diagnosticDeclaredBitrateBitsPerSecond(),
).takeIf(List<Long>::isNotEmpty)?.sum()?.div(8L)

/**
 * An unexpected state renders as, say, UNKNOWN(7) instead of failing.
 */
internal fun exoStateName(state: Int): String = when (state) {
    Player.STATE_IDLE -> "IDLE"
    Player.STATE_BUFFERING -> "BUFFERING"
    Player.STATE_READY -> "READY"
    Player.STATE_ENDED -> "ENDED"
    else -> "UNKNOWN($state)"
}

/**
 * Only errorCode is checked: 2001 maps to Io, 4003 to Decode, and 3001 or 1000 to Unknown.
 */
internal fun PlaybackException.toPlayerErrorKind(): PlayerErrorKind = when (errorCode) {
    in 2000..2008 ->
        PlayerErrorKind.Io
    in 4001..4005 ->
        PlayerErrorKind.Decode
    else -> PlayerErrorKind.Unknown
}
