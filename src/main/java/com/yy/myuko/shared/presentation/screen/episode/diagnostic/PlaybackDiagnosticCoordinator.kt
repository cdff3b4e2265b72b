/*
 * Turns episode screen state and player events into playback diagnostic reports. The top-level
 * mappers derive a PlaybackDiagnosticSnapshot from EpisodeState.Active, holding identity, attempt
 * id, playback key and context, and convert network snapshots into samples.
 * PlaybackDiagnosticCoordinator's public methods only enqueue Commands, some after first resolving
 * a session from the store. A single coroutine then drains the commands in order, and it is the
 * only place the tracker and the mutable fields are touched. Commands bound to a playback are
 * dropped unless they match the latest snapshot, and every report the tracker emits goes through
 * submit, which applies sampling, adds device, network and decoder details, and uploads it.
 */
package com.yy.myuko.shared.presentation.screen.episode.diagnostic

import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkOperation
import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkSnapshot
import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.stableKey
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticContext
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticEventType
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticNetworkSample
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReport
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticStallScene
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSession
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.VideoDetailState
import com.yy.myuko.shared.presentation.screen.episode.currentCatalog
import io.ktor.http.Url
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailedResourceKind
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore
import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionTracker
import com.yy.myuko.shared.domain.playback.usecase.ReportPlaybackDiagnosticUseCase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import org.openani.mediamp.MediampPlayer

/**
 * The only user in the shown code is toDiagnosticHostOrNull, which logs through it on parse
 * failures.
 */
private val PlaybackDiagnosticMapperLogger = logger("PlaybackDiagnosticMapper")

/** The player engine the reports name: the app plays through Media3 ExoPlayer. */
internal const val playbackDiagnosticPlayerCore: String = "exoplayer"

/**
 * submit drops a report when this is true: a forced stall report is discarded whenever its session
 * is already sampled, while an unsampled or unknown session still lets it through as a forced
 * report.
 */
internal fun isRedundantFrequentBufferingSnapshot(
    report: PlaybackDiagnosticReport,
    session: PlaybackDiagnosticSession?,
): Boolean =
    report.eventType == PlaybackDiagnosticEventType.Stall &&
        report.sampleForced &&
        session?.sampled == true

/**
 * Built the same way as the attemptId and playbackKey in toPlaybackDiagnosticSnapshot. The pair
 * therefore lines up with what matchesLatestPlayback compares, and the key half is null unless
 * playback is Playing.
 */
internal fun playbackDiagnosticFirstFrameIdentity(active: EpisodeState.Active): Pair<Long, String?> =
    active.playbackAttemptEpoch to (active.playback as? PlaybackState.Playing)?.toPlaybackDiagnosticSessionKey()

/**
 * Yields a host only for absolute http or https strings. Parse failures are logged and become
 * null, and a blank host also becomes null.
 */
internal fun String.toDiagnosticHostOrNull(): String? {
    if (!startsWith("http://") && !startsWith("https://")) return null
    return runCatching { Url(this).host }
        .getOrElse { error ->
            PlaybackDiagnosticMapperLogger.w(error) { "播放诊断无法解析播放地址 host" }
            null
        }
        ?.takeIf { it.isNotBlank() }
}

/**
 * A field-by-field copy; only the recent operation needs translating, into a stall scene.
 */
internal fun PlaybackNetworkSnapshot.toDiagnosticNetworkSample(): PlaybackDiagnosticNetworkSample =
    PlaybackDiagnosticNetworkSample(
        sourceGeneration = sourceGeneration,
        throughputBps = throughputBps,
        noDataDurationMs = noDataDurationMs,
        requestTtfbMs = requestTtfbMs,
        requestDurationMs = requestDurationMs,
        bufferAheadMs = bufferAheadMs,
        mediaBitrateBps = mediaBitrateBps,
        scene = recentOperation.toDiagnosticStallScene(),
        resourceHost = activeResourceHost,
        resourceUrl = activeResourceUrl,
        resourceRequestId = activeResourceRequestId,
        resourceTransferId = activeTransferId,
    )

/**
 * Used as an expression with no else branch, so a new PlaybackNetworkOperation value must get a
 * mapping here before the code compiles.
 */
private fun PlaybackNetworkOperation.toDiagnosticStallScene(): PlaybackDiagnosticStallScene = when (this) {
    PlaybackNetworkOperation.Normal -> PlaybackDiagnosticStallScene.Normal
    PlaybackNetworkOperation.Seek -> PlaybackDiagnosticStallScene.Seek
    PlaybackNetworkOperation.SourceSwitch -> PlaybackDiagnosticStallScene.SourceSwitch
}

/**
 * Joins the four parts with colons, e.g. player "p1", episode "EP01", number 1 and stableKey "k"
 * give "p1:EP01:1:k". A change in any part, such as a different playable's stableKey, yields a new
 * key, and bound commands still carrying the old key stop matching.
 */
internal fun PlaybackState.Playing.toPlaybackDiagnosticSessionKey(): String =
    listOf(
        selection.playerCode,
        selection.episodeName,
        selection.episodeNum,
        currentPlayable.stableKey,
    ).joinToString(":")

internal fun EpisodeState.Active.toPlaybackDiagnosticSnapshot(): PlaybackDiagnosticSnapshot {
    val selection = playback.selection
    val playing = playback as? PlaybackState.Playing
    val preparing = playback as? PlaybackState.Preparing
    // Quality comes from whichever state carries one: the selected quality while Playing, the
    // current one while Preparing, or the target while Idle. Any other state leaves it null.
    val quality = playing?.selectedQuality?.quality?.code
        ?: preparing?.currentQuality?.code
        ?: (playback as? PlaybackState.Idle)?.targetQuality?.code
    // The display name is looked up in the loaded video detail first, then in the current catalog,
    // and the raw code is used if neither has it. It is null only when there is no selection.
    val playerCode = selection?.playerCode?.let { code ->
        (videoDetail as? VideoDetailState.Success)
            ?.detail
            ?.playerCodeToName
            ?.get(code)
            ?: currentCatalog?.getPlayer(code)?.playerName
            ?: code
    }
    // Only the Playing state gets a key, so while an attempt is pending or preparing, key-bound
    // commands cannot match.
    val sessionKey = playing?.toPlaybackDiagnosticSessionKey()
    return PlaybackDiagnosticSnapshot(
        context = PlaybackDiagnosticContext(
            identity = playbackDiagnosticIdentity(videoId, selection?.episodeNum),
            videoId = videoId.toLongOrNull()?.takeIf { it > 0L },
            episodeId = selection?.episodeNum?.toLong(),
            sourceName = playerCode,
            quality = quality,
            playUrlHost = (playing?.currentPlayable as? Playable.Remote)?.url?.toDiagnosticHostOrNull(),
        ),
        isPlaybackAttemptActive = playback is PlaybackState.AccessPending ||
            playback is PlaybackState.AdPending ||
            preparing != null ||
            playing != null,
        attemptId = playbackAttemptEpoch,
        playbackKey = sessionKey,
        adGated = playback is PlaybackState.AdPending,
    )
}

/**
 * 同步 API 只负责入队；命令在主 dispatcher 上按顺序处理。
 */
class PlaybackDiagnosticCoordinator(
    private val scope: CoroutineScope,
    private val reportUseCase: ReportPlaybackDiagnosticUseCase,
    private val sessionStore: PlaybackDiagnosticSessionStore,
    private val deviceProvider: DeviceProvider,
    private val activePlayer: () -> MediampPlayer?,
    private val currentPositionMs: () -> Long,
    private val decodeModeProbe: PlaybackDecodeModeProbe,
    private val playerCore: String = playbackDiagnosticPlayerCore,
    private val slowStartThreshold: Duration = 10.seconds,
    private val nowMs: () -> Long = PlaybackDiagnosticCoordinatorClock,
    private val timeSource: TimeSource = TimeSource.Monotonic,
    private val newSessionId: () -> String = { Uuid.random().toString().replace("-", "") },
) {
    // Falls back to "logger" if the class has no simple name.
    private val coordinatorLogger = logger(PlaybackDiagnosticCoordinator::class.simpleName ?: "logger")

    // With unlimited capacity, trySend succeeds while the channel is open, so callers never
    // suspend and nothing is dropped for lack of room. After close(), every trySend fails and the
    // command is silently lost.
    private val commands = Channel<Command>(Channel.UNLIMITED)
    // Holds the active session's timing and produces the reports. It is used only from the
    // processing loop.
    private val tracker = PlaybackDiagnosticSessionTracker(slowStartThreshold)
    // Zero point for monotonicMillis, so every elapsed-realtime value given to the tracker counts
    // milliseconds since this coordinator was created.
    private val elapsedRealtimeOrigin = timeSource.markNow()
    // Every session this coordinator began; they are removed from the store when processing ends.
    private val ownedSessionIds = mutableSetOf<String>()

    // Attempt id of the running session, null when none is running. It is used to drop stale
    // snapshots and to decide whether StartRequested reuses the running session.
    private var activeAttemptId: Long? = null
    // At most one pending timer exists, because every reschedule and every finish cancels the
    // previous one first.
    private var slowStartJob: Job? = null
    // The last snapshot that was accepted. Bound commands are checked against it, so until one
    // arrives they are all ignored.
    private var latestSnapshot: PlaybackDiagnosticSnapshot? = null
    // Stamped onto every report that submit sends.
    private var latestNetworkType: String? = null
    // Set only when a session ends at content end, so a resumed session for the same identity and
    // attempt can reuse its first-frame time.
    private var resumableFirstFrameFact: ResumableFirstFrameFact? = null

    // A single coroutine consumes the commands one after another, so process and everything it
    // calls run sequentially without locks.
    private val processor = scope.launch(Dispatchers.Main.immediate) {
        try {
            // The loop ends once the channel is closed and drained, or when the scope is
            // cancelled; either way the finally block runs.
            for (command in commands) {
                process(command)
            }
        } finally {
            // The nested try/finally blocks make each cleanup step run even if an earlier step
            // throws.
            try {
                // Ending at shutdown is not counted as content end, so no first-frame fact is
                // kept.
                finishCurrentSession(completedByContentEnd = false)
            } finally {
                try {
                    // 只移除本协调器创建或接管的会话。
                    ownedSessionIds.forEach(sessionStore::remove)
                } finally {
                    // Runs last; it detaches every listener the probe registered and clears the
                    // modes it recorded.
                    decodeModeProbe.close()
                }
            }
        }
    }

    // The store is consulted on the caller's thread before enqueueing. The command then carries
    // the session the caller saw, and processing uses that session.
    fun ensureRequestSession(context: PlaybackDiagnosticContext) {
        val session = sessionStore.ensureEpisode(context.identity, newSessionId)
        commands.trySend(Command.EnsureRequestSession(context, session))
    }

    // 关键播放快照是可靠状态边界，必须按引入顺序入队。
    fun updateSnapshot(snapshot: PlaybackDiagnosticSnapshot) {
        // A session is resolved only for active attempts. Inactive snapshots carry null, and
        // processing them ends the current session.
        val session = if (snapshot.isPlaybackAttemptActive) {
            sessionStore.ensureEpisode(snapshot.context.identity, newSessionId)
        } else {
            null
        }
        commands.trySend(Command.UpdateSnapshot(snapshot, session))
    }

    // 尝试计数在入队前确定。
    fun startRequested(snapshot: PlaybackDiagnosticSnapshot) {
        // The starting snapshot is one attempt ahead of the caller's and has no playback key yet;
        // for example, attempt 4 becomes attempt 5.
        val startingSnapshot = snapshot.copy(
            attemptId = snapshot.attemptId + 1,
            playbackKey = null,
        )
        // The boundary key combines identity and the new attempt id, e.g. identity "v1" with
        // attempt 5 gives "v1:5".
        val session = sessionStore.startOrReuse(
            identity = startingSnapshot.context.identity,
            boundaryKey = startingSnapshot.context.identity + ":" + startingSnapshot.attemptId,
            newSessionId = newSessionId,
        )
        commands.trySend(Command.StartRequested(startingSnapshot, session))
    }

    // The caller passes the attempt and key it observed; the signal is ignored unless both still
    // match latestSnapshot.
    fun firstFrameRendered(expectedAttemptId: Long, expectedPlaybackKey: String) {
        commands.trySend(Command.FirstFrameRendered(expectedAttemptId, expectedPlaybackKey))
    }

    fun bufferingChanged(
        expectedAttemptId: Long,
        expectedPlaybackKey: String,
        buffering: Boolean,
        networkSnapshot: PlaybackNetworkSnapshot?,
    ) {
        commands.trySend(
            Command.BufferingChanged(
                expectedAttemptId = expectedAttemptId,
                expectedPlaybackKey = expectedPlaybackKey,
                buffering = buffering,
                networkSnapshot = networkSnapshot,
            ),
        )
    }

    fun downloadSpeedChanged(expectedAttemptId: Long, expectedPlaybackKey: String, speedBps: Long) {
        commands.trySend(
            Command.DownloadSpeedChanged(
                expectedAttemptId = expectedAttemptId,
                expectedPlaybackKey = expectedPlaybackKey,
                speedBps = speedBps,
            ),
        )
    }

    fun networkSnapshotChanged(
        expectedAttemptId: Long,
        expectedPlaybackKey: String,
        snapshot: PlaybackNetworkSnapshot,
    ) {
        commands.trySend(
            Command.NetworkSnapshotChanged(
                expectedAttemptId = expectedAttemptId,
                expectedPlaybackKey = expectedPlaybackKey,
                snapshot = snapshot,
            ),
        )
    }

    // Not bound to any playback; the value applies to all reports submitted afterwards.
    fun networkTypeChanged(networkType: String?) {
        commands.trySend(Command.NetworkTypeChanged(networkType))
    }

    // The error is bound to an attempt and a key, and every field is passed unchanged to
    // tracker.recordError.
    fun playbackError(
        expectedAttemptId: Long,
        expectedPlaybackKey: String,
        errorCode: String?,
        errorMessage: String?,
        httpStatusCode: Int?,
        errorCauseClass: String?,
        failedResourceKind: PlaybackDiagnosticFailedResourceKind?,
        failedResourceUrl: String?,
        requestAttempt: Int?,
        requestDurationMs: Long?,
        requestTtfbMs: Long?,
        requestBytesLoaded: Long?,
        mediaStartTimeMs: Long?,
        mediaEndTimeMs: Long?,
        trackBitrateBps: Long?,
        trackWidth: Int?,
        trackHeight: Int?,
        cdnRequestId: String?,
    ) {
        commands.trySend(
            Command.PlaybackError(
                expectedAttemptId = expectedAttemptId,
                expectedPlaybackKey = expectedPlaybackKey,
                errorCode = errorCode,
                errorMessage = errorMessage,
                httpStatusCode = httpStatusCode,
                errorCauseClass = errorCauseClass,
                failedResourceKind = failedResourceKind,
                failedResourceUrl = failedResourceUrl,
                requestAttempt = requestAttempt,
                requestDurationMs = requestDurationMs,
                requestTtfbMs = requestTtfbMs,
                requestBytesLoaded = requestBytesLoaded,
                mediaStartTimeMs = mediaStartTimeMs,
                mediaEndTimeMs = mediaEndTimeMs,
                trackBitrateBps = trackBitrateBps,
                trackWidth = trackWidth,
                trackHeight = trackHeight,
                cdnRequestId = cdnRequestId,
            ),
        )
    }

    // This error is bound to a session id rather than a key. Key-bound commands cannot match
    // before Playing, because the snapshot key is null until then, whereas this one can still be
    // recorded during the start.
    fun playbackAttemptError(
        expectedSessionId: String,
        errorCode: String?,
        errorMessage: String?,
        httpStatusCode: Int? = null,
    ) {
        commands.trySend(
            Command.PlaybackAttemptError(
                expectedSessionId = expectedSessionId,
                errorCode = errorCode,
                errorMessage = errorMessage,
                httpStatusCode = httpStatusCode,
            ),
        )
    }

    // When both values are null, the finish always applies and counts as content end. When only
    // one is null, it still always applies but is not content end. When both are given, it applies
    // only to the matching playback.
    fun finishSession(expectedAttemptId: Long? = null, expectedPlaybackKey: String? = null) {
        commands.trySend(
            Command.FinishSession(
                expectedAttemptId = expectedAttemptId,
                expectedPlaybackKey = expectedPlaybackKey,
            ),
        )
    }

    // Restarts a session when the latest snapshot is active but nothing is running, for example
    // after an unbound finish.
    fun resumeSessionIfNeeded() {
        commands.trySend(Command.ResumeSessionIfNeeded)
    }

    // Commands already queued are still processed after close. The returned job completes only
    // after the final cleanup in the processor's finally block.
    fun close(): Job {
        commands.close()
        return processor
    }

    private fun process(command: Command) {
        when (command) {
            is Command.UpdateSnapshot -> updateTrackerSnapshot(command.snapshot, command.session)
            is Command.StartRequested -> {
                // Stored before the comparison, so later bound commands are checked against this
                // keyless starting snapshot.
                latestSnapshot = command.snapshot
                val existingIdentity = tracker.activeIdentity
                // When the request is for the same session, identity and attempt already running,
                // the context, ad gate and timer are refreshed without restarting timing.
                if (
                    tracker.activeSessionId == command.session.sessionId &&
                    existingIdentity == command.snapshot.context.identity &&
                    activeAttemptId == command.snapshot.attemptId
                ) {
                    tracker.updateContext(command.snapshot.context)
                    tracker.updateAdGate(command.snapshot.adGated, monotonicMillis())
                    rescheduleSlowStart()
                } else {
                    beginSession(command.snapshot, command.session)
                }
            }

            is Command.EnsureRequestSession -> {
                // If the store's session is already active, only its context changes.
                if (tracker.activeSessionId == command.session.sessionId) {
                    tracker.updateContext(command.context)
                } else {
                    // Otherwise a new starting snapshot one attempt past the latest one is begun,
                    // e.g. latest attempt 3 gives 4, or 1 when there is no snapshot yet.
                    val startingSnapshot = PlaybackDiagnosticSnapshot(
                        context = command.context,
                        isPlaybackAttemptActive = true,
                        attemptId = (latestSnapshot?.attemptId ?: 0L) + 1L,
                        playbackKey = null,
                    )
                    latestSnapshot = startingSnapshot
                    beginSession(startingSnapshot, command.session)
                }
            }

            is Command.FirstFrameRendered -> {
                if (matchesLatestPlayback(command)) {
                    // The first frame ends the wait, so the slow-start timer is cancelled even if
                    // the tracker produces no report.
                    slowStartJob?.cancel()
                    tracker.markFirstFrame(nowMs(), monotonicMillis(), currentPositionMs())?.let {
                        submit(it)
                    }
                }
            }

            is Command.BufferingChanged -> {
                if (!matchesLatestPlayback(command)) return
                // One monotonic reading is shared by the sample and the buffering update, so both
                // carry the same timestamp.
                val monotonicNow = monotonicMillis()
                // The network sample is recorded before the buffering change, so updateBuffering
                // already has it.
                command.networkSnapshot?.let {
                    tracker.updateNetworkSample(
                        sample = it.toDiagnosticNetworkSample(),
                        elapsedRealtimeMs = monotonicNow,
                        sourceKey = command.expectedPlaybackKey,
                    )
                }
                // A report is submitted only when the tracker returns one.
                tracker.updateBuffering(
                    buffering = command.buffering,
                    wallClockMs = nowMs(),
                    elapsedRealtimeMs = monotonicNow,
                    positionMs = currentPositionMs(),
                )?.let { submit(it) }
            }

            is Command.DownloadSpeedChanged -> {
                if (!matchesLatestPlayback(command)) return
                // Only stored in the tracker; no report is produced here.
                tracker.updateDownloadSpeed(command.speedBps, monotonicMillis())
            }

            is Command.NetworkSnapshotChanged -> {
                if (!matchesLatestPlayback(command)) return
                tracker.updateNetworkSample(
                    sample = command.snapshot.toDiagnosticNetworkSample(),
                    elapsedRealtimeMs = monotonicMillis(),
                    sourceKey = command.expectedPlaybackKey,
                )
            }

            is Command.NetworkTypeChanged -> latestNetworkType = command.networkType

            is Command.PlaybackError -> {
                if (!matchesLatestPlayback(command)) return
                recordPlaybackError(
                    errorCode = command.errorCode,
                    errorMessage = command.errorMessage,
                    httpStatusCode = command.httpStatusCode,
                    errorCauseClass = command.errorCauseClass,
                    failedResourceKind = command.failedResourceKind,
                    failedResourceUrl = command.failedResourceUrl,
                    requestAttempt = command.requestAttempt,
                    requestDurationMs = command.requestDurationMs,
                    requestTtfbMs = command.requestTtfbMs,
                    requestBytesLoaded = command.requestBytesLoaded,
                    mediaStartTimeMs = command.mediaStartTimeMs,
                    mediaEndTimeMs = command.mediaEndTimeMs,
                    trackBitrateBps = command.trackBitrateBps,
                    trackWidth = command.trackWidth,
                    trackHeight = command.trackHeight,
                    cdnRequestId = command.cdnRequestId,
                )
            }

            is Command.PlaybackAttemptError -> {
                if (!matchesLatestAttempt(command)) return
                recordPlaybackError(
                    errorCode = command.errorCode,
                    errorMessage = command.errorMessage,
                    httpStatusCode = command.httpStatusCode,
                )
            }

            is Command.CheckSlowStart -> {
                // If the tracker returns no report, the timer is re-armed, using the session
                // active now rather than command.sessionId.
                tracker.checkSlowStart(command.sessionId, nowMs(), monotonicMillis(), currentPositionMs())?.let {
                    submit(it)
                } ?: rescheduleSlowStart()
            }

            is Command.FinishSession -> {
                if (!matchesLatestPlaybackOrUnbound(command)) return
                // Content end is recorded only when both expected values are null.
                finishCurrentSession(completedByContentEnd = command.expectedAttemptId == null && command.expectedPlaybackKey == null)
            }

            Command.ResumeSessionIfNeeded -> {
                // Without any snapshot there is nothing to resume.
                val snapshot = latestSnapshot ?: return
                // Begins a session only when the attempt is active and no session is running;
                // otherwise nothing happens.
                if (snapshot.isPlaybackAttemptActive && tracker.activeSessionId == null) {
                    beginSession(snapshot, sessionStore.ensureEpisode(snapshot.context.identity, newSessionId))
                }
            }
        }
    }

    private fun updateTrackerSnapshot(
        snapshot: PlaybackDiagnosticSnapshot,
        session: PlaybackDiagnosticSession?,
    ) {
        val currentAttemptId = activeAttemptId
        // A snapshot for the same identity but an older attempt is stale and dropped entirely,
        // without even being stored as latest. E.g. with attempt 5 running, attempt 4 is ignored
        // while 5 or 6 is accepted.
        if (currentAttemptId != null && tracker.activeIdentity == snapshot.context.identity && snapshot.attemptId < currentAttemptId) {
            return
        }
        latestSnapshot = snapshot
        // A change of identity ends the old session before anything else happens.
        if (tracker.activeIdentity != null && tracker.activeIdentity != snapshot.context.identity) {
            finishCurrentSession(completedByContentEnd = false)
        }
        if (!snapshot.isPlaybackAttemptActive) {
            finishCurrentSession(completedByContentEnd = false)
            return
        }
        if (tracker.activeSessionId == null && snapshot.isPlaybackAttemptActive) {
            // Uses the session resolved at enqueue time, or resolves one now if that was null.
            beginSession(snapshot, session ?: sessionStore.ensureEpisode(snapshot.context.identity, newSessionId))
            return
        }
        // The same session continues: the attempt id may advance, and the key, context, ad gate
        // and timer are refreshed.
        activeAttemptId = snapshot.attemptId
        // A null key leaves the tracker's network source unchanged.
        snapshot.playbackKey?.let(tracker::updateNetworkSource)
        tracker.updateContext(snapshot.context)
        tracker.updateAdGate(snapshot.adGated, monotonicMillis())
        rescheduleSlowStart()
    }

    private fun beginSession(snapshot: PlaybackDiagnosticSnapshot, session: PlaybackDiagnosticSession) {
        // A first-frame time is carried over only when the kept fact matches both identity and
        // attempt.
        val pendingFirstFrameMs = resumableFirstFrameFact
            ?.takeIf {
                it.identity == snapshot.context.identity && it.attemptId == snapshot.attemptId
            }
            ?.firstFrameMs
        // The fact is cleared whether or not it matched, so it is used at most once.
        resumableFirstFrameFact = null

        // The reports from tracker.start are copied into a list before any of them is submitted.
        buildList {
            tracker.start(
                snapshot.context,
                session.sessionId,
                nowMs(),
                monotonicMillis(),
                currentPositionMs(),
                null,
                pendingFirstFrameMs,
            ).forEach(::add)
        }.forEach(::submit)
        snapshot.playbackKey?.let(tracker::updateNetworkSource)
        tracker.updateAdGate(snapshot.adGated, monotonicMillis())
        // Recorded as owned so the store entry is removed when processing ends.
        ownedSessionIds += session.sessionId
        activeAttemptId = snapshot.attemptId
        rescheduleSlowStart()
    }

    private fun finishCurrentSession(completedByContentEnd: Boolean) {
        // These values are read before tracker.finish, so they describe the session being ended.
        val sessionToDeactivate = tracker.activeSessionId
        val latest = latestSnapshot
        val completedFirstFrameMs = tracker.activeFirstFrameMs
        // At content end with an active snapshot and a first frame, a new fact is kept. At content
        // end without a first frame, an existing fact for the same identity and attempt survives.
        // Any other finish clears it. E.g. "v1" attempt 2 ends at content end with firstFrameMs
        // 1800, and the next beginSession for "v1" attempt 2 starts with 1800.
        resumableFirstFrameFact = when {
            completedByContentEnd && latest?.isPlaybackAttemptActive == true && completedFirstFrameMs != null -> {
                ResumableFirstFrameFact(
                    identity = latest.context.identity,
                    attemptId = latest.attemptId,
                    firstFrameMs = completedFirstFrameMs,
                )
            }

            completedByContentEnd &&
                latest != null &&
                latest.isPlaybackAttemptActive &&
                resumableFirstFrameFact?.identity == latest.context.identity &&
                resumableFirstFrameFact?.attemptId == latest.attemptId -> resumableFirstFrameFact

            else -> null
        }
        // No slow-start check stays pending once a session has ended.
        slowStartJob?.cancel()
        slowStartJob = null
        buildList {
            tracker.finish(nowMs(), monotonicMillis(), currentPositionMs()).forEach(::add)
        }.forEach(::submit)
        activeAttemptId = null
        // The store is told the session is inactive only when one was running.
        sessionToDeactivate?.let(sessionStore::deactivate)
    }

    // The later parameters default to null, so the session-bound path passes only code, message
    // and HTTP status. The tracker may return null, and then nothing is submitted.
    private fun recordPlaybackError(
        errorCode: String?,
        errorMessage: String?,
        httpStatusCode: Int?,
        errorCauseClass: String? = null,
        failedResourceKind: PlaybackDiagnosticFailedResourceKind? = null,
        failedResourceUrl: String? = null,
        requestAttempt: Int? = null,
        requestDurationMs: Long? = null,
        requestTtfbMs: Long? = null,
        requestBytesLoaded: Long? = null,
        mediaStartTimeMs: Long? = null,
        mediaEndTimeMs: Long? = null,
        trackBitrateBps: Long? = null,
        trackWidth: Int? = null,
        trackHeight: Int? = null,
        cdnRequestId: String? = null,
    ) {
        tracker.recordError(
            wallClockMs = nowMs(),
            elapsedRealtimeMs = monotonicMillis(),
            positionMs = currentPositionMs(),
            errorCode = errorCode,
            errorMessage = errorMessage,
            httpStatusCode = httpStatusCode,
            errorCauseClass = errorCauseClass,
            failedResourceKind = failedResourceKind,
            failedResourceUrl = failedResourceUrl,
            requestAttempt = requestAttempt,
            requestDurationMs = requestDurationMs,
            requestTtfbMs = requestTtfbMs,
            requestBytesLoaded = requestBytesLoaded,
            mediaStartTimeMs = mediaStartTimeMs,
            mediaEndTimeMs = mediaEndTimeMs,
            trackBitrateBps = trackBitrateBps,
            trackWidth = trackWidth,
            trackHeight = trackHeight,
            cdnRequestId = cdnRequestId,
        )?.let(::submit)
    }

    private fun rescheduleSlowStart() {
        // Any pending timer is cancelled first. A new one is armed only when a session is active
        // and the tracker reports remaining time.
        slowStartJob?.cancel()
        slowStartJob = null
        val sessionId = tracker.activeSessionId ?: return
        val remaining = tracker.slowStartRemainingMs(monotonicMillis()) ?: return
        // The delayed job touches no state; it only enqueues CheckSlowStart, so the check itself
        // runs in order on the processing loop.
        slowStartJob = scope.launch {
            delay(remaining)
            commands.trySend(Command.CheckSlowStart(sessionId))
        }
    }

    private fun submit(report: PlaybackDiagnosticReport) {
        val session = sessionStore.session(report.sessionId)
        // Forced stall reports for an already sampled session are dropped here, before any
        // sampling decision.
        if (isRedundantFrequentBufferingSnapshot(report, session)) {
            return
        }
        // Forced reports and error events bypass sampling.
        val shouldForce = report.sampleForced || report.eventType == PlaybackDiagnosticEventType.Error

        // An unforced report is sent only for a sampled session; if the session is unknown, it is
        // dropped.
        if (!shouldForce && session?.sampled != true) {
            return
        }
        // Only forced reports get this far without a session. They are logged and still sent, with
        // rate 1.0 and no server trace ids.
        if (session == null) {
            coordinatorLogger.w {
                "播放诊断会话快照缺失: event=${report.eventType.wireValue}, session=${report.sessionId}"
            }
        }
        val reportToSubmit = report.copy(
            networkType = latestNetworkType,
            playerCore = playerCore,
            appVersion = deviceProvider.appVersion,
            osVersion = deviceProvider.osVersion,
            deviceModel = deviceProvider.deviceModel,
            decodeMode = activePlayer()?.let(decodeModeProbe::current),
            sampleRate = if (shouldForce) 1.0 else (session?.sampleRate ?: 0.0),
            sampleForced = shouldForce,
            serverTraceIds = session?.serverTraceIds.orEmpty(),
        )
        coordinatorLogger.d {
            "播放诊断提交: event=${reportToSubmit.eventType.wireValue} session=${reportToSubmit.sessionId} " +
                "firstFrameMs=${reportToSubmit.firstFrameMs} mediaHost=${reportToSubmit.mediaHost} " +
                "entryHost=${reportToSubmit.context.playUrlHost} source=${reportToSubmit.context.sourceName} " +
                "resourceUrl=${reportToSubmit.failedResourceUrl} cdnRequestId=${reportToSubmit.cdnRequestId} " +
                "forced=${reportToSubmit.sampleForced} ttfbMs=${reportToSubmit.stallMaxTtfbMs} " +
                "noDataMs=${reportToSubmit.stallMaxNoDataMs} " +
                "errorCode=${reportToSubmit.errorCode}"
        }

        // The upload runs in its own coroutine on scope, so the processing loop never waits for
        // it. Success and failure are only logged.
        scope.launch {
            reportUseCase(reportToSubmit).fold(
                ifRight = {
                    coordinatorLogger.i {
                        "播放诊断已受理: event=${reportToSubmit.eventType.wireValue}, reportId=${it.reportId}"
                    }
                },
                ifLeft = {
                    coordinatorLogger.w {
                        "播放诊断上报失败: event=${reportToSubmit.eventType.wireValue}, reason=$it"
                    }
                },
            )
        }
    }

    // Milliseconds on the monotonic source since creation, unaffected by wall-clock changes.
    private fun monotonicMillis(): Long = elapsedRealtimeOrigin.elapsedNow().inWholeMilliseconds

    // There is one command per public method, plus the internal CheckSlowStart.
    sealed interface Command {
        /**
         * The session is null when the snapshot is inactive.
         */
        data class UpdateSnapshot(
            val snapshot: PlaybackDiagnosticSnapshot,
            val session: PlaybackDiagnosticSession?,
        ) : Command

        data class StartRequested(
            val snapshot: PlaybackDiagnosticSnapshot,
            val session: PlaybackDiagnosticSession,
        ) : Command

        data class EnsureRequestSession(
            val context: PlaybackDiagnosticContext,
            val session: PlaybackDiagnosticSession,
        ) : Command

        /**
         * Like the other PlaybackBoundCommand types, it is accepted only when
         * matchesLatestPlayback holds.
         */
        data class FirstFrameRendered(
            override val expectedAttemptId: Long,
            override val expectedPlaybackKey: String,
        ) : Command, PlaybackBoundCommand

        data class BufferingChanged(
            override val expectedAttemptId: Long,
            override val expectedPlaybackKey: String,
            val buffering: Boolean,
            val networkSnapshot: PlaybackNetworkSnapshot?,
        ) : Command, PlaybackBoundCommand

        data class DownloadSpeedChanged(
            override val expectedAttemptId: Long,
            override val expectedPlaybackKey: String,
            val speedBps: Long,
        ) : Command, PlaybackBoundCommand

        data class NetworkSnapshotChanged(
            override val expectedAttemptId: Long,
            override val expectedPlaybackKey: String,
            val snapshot: PlaybackNetworkSnapshot,
        ) : Command, PlaybackBoundCommand

        data class NetworkTypeChanged(val networkType: String?) : Command

        data class PlaybackError(
            override val expectedAttemptId: Long,
            override val expectedPlaybackKey: String,
            val errorCode: String?,
            val errorMessage: String?,
            val httpStatusCode: Int?,
            val errorCauseClass: String?,
            val failedResourceKind: PlaybackDiagnosticFailedResourceKind?,
            val failedResourceUrl: String?,
            val requestAttempt: Int?,
            val requestDurationMs: Long?,
            val requestTtfbMs: Long?,
            val requestBytesLoaded: Long?,
            val mediaStartTimeMs: Long?,
            val mediaEndTimeMs: Long?,
            val trackBitrateBps: Long?,
            val trackWidth: Int?,
            val trackHeight: Int?,
            val cdnRequestId: String?,
        ) : Command, PlaybackBoundCommand

        /**
         * Accepted only when its session id equals the tracker's active session.
         */
        data class PlaybackAttemptError(
            override val expectedSessionId: String,
            val errorCode: String?,
            val errorMessage: String?,
            val httpStatusCode: Int?,
        ) : Command, PlaybackSessionBoundCommand

        data class FinishSession(
            val expectedAttemptId: Long?,
            val expectedPlaybackKey: String?,
        ) : Command

        /**
         * Carries the session that was active when the timer was armed.
         */
        data class CheckSlowStart(val sessionId: String) : Command

        data object ResumeSessionIfNeeded : Command
    }

    // Both the attempt id and the key are compared with latestSnapshot.
    interface PlaybackBoundCommand : PlaybackAttemptBoundCommand {
        val expectedPlaybackKey: String
    }

    interface PlaybackSessionBoundCommand {
        val expectedSessionId: String
    }

    interface PlaybackAttemptBoundCommand {
        val expectedAttemptId: Long
    }

    // Compares session ids only; no attempt id or key is consulted.
    private fun matchesLatestAttempt(command: PlaybackSessionBoundCommand): Boolean =
        tracker.activeSessionId == command.expectedSessionId

    private fun matchesLatestPlayback(command: PlaybackBoundCommand): Boolean {
        val snapshot = latestSnapshot ?: return false
        // The expected key is non-null while the snapshot key is null until Playing, so nothing
        // matches before then.
        return snapshot.attemptId == command.expectedAttemptId &&
            snapshot.playbackKey == command.expectedPlaybackKey
    }

    // 未绑定具体播放的结束命令总是生效。
    private fun matchesLatestPlaybackOrUnbound(command: Command.FinishSession): Boolean {
        // A single missing value is enough to count as unbound; both do not have to be missing.
        if (command.expectedAttemptId == null || command.expectedPlaybackKey == null) {
            return true
        }
        val snapshot = latestSnapshot ?: return false
        return snapshot.attemptId == command.expectedAttemptId &&
            snapshot.playbackKey == command.expectedPlaybackKey
    }

    // Kept by finishCurrentSession at content end and consumed by the next beginSession.
    data class ResumableFirstFrameFact(
        val identity: String,
        val attemptId: Long,
        val firstFrameMs: Long,
    )
}
