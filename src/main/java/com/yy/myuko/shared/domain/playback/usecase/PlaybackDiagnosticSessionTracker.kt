/*
 * Tracks one playback session at a time and turns its timing and network signals into diagnostic
 * reports for slow starts, frequent buffering, stall summaries and errors. Callers pass monotonic
 * elapsed-realtime timestamps for every duration and wall-clock times only for the report
 * timestamp. start opens a Session, first closing any previous one through finish. The update
 * methods change that Session's counters, gate intervals and network evidence, and markFirstFrame,
 * checkSlowStart, updateBuffering, recordError and finish read that state to build reports through
 * Session.toReport. While no session is open, every call returns null or an empty list, or does
 * nothing.
 */
package com.yy.myuko.shared.domain.playback.usecase

import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticContext
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticEventType
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticFailedResourceKind
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticNetworkSample
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticReport
import com.yy.myuko.shared.domain.playback.model.PlaybackDiagnosticStallScene
import kotlin.math.roundToLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The constructor thresholds set three rules: a startup time at or above slowStartThreshold is a
 * slow start; frequentBufferingThreshold normal stall starts within frequentBufferingWindow make
 * buffering frequent; and networkHistoryWindow sets how far back samples count toward the
 * pre-stall speed.
 */
class PlaybackDiagnosticSessionTracker(
    private val slowStartThreshold: Duration = 10.seconds,
    private val frequentBufferingWindow: Duration = 30.seconds,
    private val frequentBufferingThreshold: Int = 3,
    private val networkHistoryWindow: Duration = 10.seconds,
) {
    /**
     * Rejects a zero or negative frequent-buffering window or network window, and a count
     * threshold below two; slowStartThreshold is not checked.
     */
    init {
        require(frequentBufferingWindow.isPositive()) { "频繁加载时间窗口必须大于零" }
        require(frequentBufferingThreshold > 1) { "频繁加载次数阈值必须大于一" }
        require(networkHistoryWindow.isPositive()) { "卡顿前网络窗口必须大于零" }
    }

    /**
     * The tracker's only mutable state, null between finish and the next start; the methods read
     * and write it without synchronization.
     */
    private var session: Session? = null

    /**
     * Returns the reports of the session being replaced, so starting a new session does not drop
     * the previous session's stall summary.
     */
    fun start(
        context: PlaybackDiagnosticContext,
        sessionId: String,
        wallClockMs: Long,
        elapsedRealtimeMs: Long,
        positionMs: Long,
        speedBps: Long?,
        firstFrameMs: Long?,
    ): List<PlaybackDiagnosticReport> {
        val reports = finish(
            wallClockMs = wallClockMs,
            elapsedRealtimeMs = elapsedRealtimeMs,
            positionMs = positionMs,
        )
        // A negative speed is stored as unknown. A non-null firstFrameMs, clamped at zero, marks
        // first frame as already known: slow-start checks then return null and buffering changes
        // count as stalls at once.
        session = Session(
            sessionId = sessionId,
            context = context,
            startedAtElapsedRealtimeMs = elapsedRealtimeMs,
            currentSpeedBps = speedBps?.takeIf { it >= 0L },
            speedChangedAtElapsedRealtimeMs = elapsedRealtimeMs,
            firstFrameDurationMs = firstFrameMs?.coerceAtLeast(0L),
        )
        return reports
    }

    /**
     * Only a context with the same identity as the open session is merged in; a context for
     * another identity is ignored rather than replacing the session's context.
     */
    fun updateContext(context: PlaybackDiagnosticContext) {
        val current = session ?: return
        if (current.context.identity != context.identity) return
        current.context = current.context.merge(context)
    }

    fun updateDownloadSpeed(
        speedBps: Long,
        elapsedRealtimeMs: Long,
    ) {
        val current = session ?: return
        // Closes out the previous speed's interval before switching, so the old rate is weighted
        // by the time it actually held. Example: a speed of 800000 set at 1000 ms and a new value
        // at 3000 ms adds 2000 ms of 800000 bps to the running average.
        current.integrateSpeedUntil(elapsedRealtimeMs)
        // A negative speed becomes null, which pauses the average: integrateSpeedUntil skips that
        // interval instead of counting it as zero.
        current.currentSpeedBps = speedBps.takeIf { it >= 0L }
        current.speedChangedAtElapsedRealtimeMs = elapsedRealtimeMs
    }

    fun updateAdGate(
        gated: Boolean,
        elapsedRealtimeMs: Long,
    ) {
        val current = session ?: return
        // Repeated gated=true calls keep the earliest gate start, so an open interval is never
        // restarted midway; ungating adds the open interval into gateWaitMs.
        if (gated) {
            if (current.gatedSinceElapsedRealtimeMs == null) {
                current.gatedSinceElapsedRealtimeMs = elapsedRealtimeMs
            }
        } else {
            current.settleGateWait(elapsedRealtimeMs)
        }
    }

    fun updateNetworkSource(sourceKey: String) {
        // Source and sample handling live in Session so they share its evidence and generation
        // state.
        session?.updateNetworkSource(sourceKey)
    }

    fun updateNetworkSample(
        sample: PlaybackDiagnosticNetworkSample,
        elapsedRealtimeMs: Long,
        sourceKey: String,
    ) {
        // The tracker-level window is passed in milliseconds and trims the sample history that
        // beginStall later averages.
        session
            ?.updateNetworkSample(
                sample = sample,
                elapsedRealtimeMs = elapsedRealtimeMs,
                historyWindowMs = networkHistoryWindow.inWholeMilliseconds,
                sourceKey = sourceKey,
            )
    }

    fun markFirstFrame(
        wallClockMs: Long,
        elapsedRealtimeMs: Long,
        positionMs: Long,
    ): PlaybackDiagnosticReport? {
        val current = session ?: return null
        // Only the first frame of a session is measured; later calls, and sessions started with
        // firstFrameMs, return null.
        if (current.firstFrameDurationMs != null) return null
        // Folds any open gate interval into gateWaitMs, so the measured startup excludes it and no
        // gate interval stays open after first frame.
        current.settleGateWait(elapsedRealtimeMs)
        val activeDurationMs = current.startupElapsedMs(elapsedRealtimeMs)
        current.firstFrameDurationMs = activeDurationMs
        // Clears any buffering flag raised before first frame, so the next updateBuffering(true)
        // counts as a change and starts a real stall.
        current.isBuffering = false
        // Example with the 10 s default: a session started at 1000 ms, first frame at 16000 ms and
        // 4000 ms behind the gate gives 11000 ms of active startup. That is at least 10000, so a
        // SlowStart report is returned unless checkSlowStart already sent one.
        if (!current.slowStartReported && activeDurationMs >= slowStartThreshold.inWholeMilliseconds) {
            current.slowStartReported = true
            return current.toReport(
                eventType = PlaybackDiagnosticEventType.SlowStart,
                wallClockMs = wallClockMs,
                elapsedRealtimeMs = elapsedRealtimeMs,
                positionMs = positionMs,
                firstFrameMs = activeDurationMs,
                possibleCause = "first_frame_timeout",
                thresholdTriggered = true,
            )
        }
        return null
    }

    /**
     * Fires the slow-start report before first frame arrives. expectedSessionId turns a check
     * scheduled for an earlier session into a no-op once a new session has started.
     */
    fun checkSlowStart(
        expectedSessionId: String,
        wallClockMs: Long,
        elapsedRealtimeMs: Long,
        positionMs: Long,
    ): PlaybackDiagnosticReport? {
        val current = session ?: return null
        if (current.sessionId != expectedSessionId || current.firstFrameDurationMs != null || current.slowStartReported) return null
        // While the ad gate is open the startup clock is paused, so no timeout is raised;
        // slowStartRemainingMs returns null in the same state.
        if (current.gatedSinceElapsedRealtimeMs != null) return null
        val activeElapsedMs = current.startupElapsedMs(elapsedRealtimeMs)
        if (activeElapsedMs < slowStartThreshold.inWholeMilliseconds) return null
        // Marks the report as sent so markFirstFrame will not send a second SlowStart for this
        // session.
        current.slowStartReported = true
        return current.toReport(
            eventType = PlaybackDiagnosticEventType.SlowStart,
            wallClockMs = wallClockMs,
            elapsedRealtimeMs = elapsedRealtimeMs,
            positionMs = positionMs,
            firstFrameMs = activeElapsedMs,
            possibleCause = "first_frame_timeout",
            thresholdTriggered = true,
        )
    }

    /**
     * Gives the delay until checkSlowStart would fire, or null when no check is needed because
     * first frame was seen, the report was sent or the gate is open. Example: a 10000 ms threshold
     * and 6500 ms of active startup give 3500; past the threshold the result is 0.
     */
    fun slowStartRemainingMs(elapsedRealtimeMs: Long): Long? {
        val current = session ?: return null
        if (current.firstFrameDurationMs != null || current.slowStartReported || current.gatedSinceElapsedRealtimeMs != null) return null
        return (slowStartThreshold.inWholeMilliseconds - current.startupElapsedMs(elapsedRealtimeMs)).coerceAtLeast(0L)
    }

    fun updateBuffering(
        buffering: Boolean,
        wallClockMs: Long,
        elapsedRealtimeMs: Long,
        positionMs: Long,
    ): PlaybackDiagnosticReport? {
        val current = session ?: return null
        // Repeated reports of the same buffering state are ignored, so only transitions are
        // handled.
        if (current.isBuffering == buffering) return null
        current.isBuffering = buffering
        // Buffering before first frame updates the flag but counts as startup, not as a stall.
        if (current.firstFrameDurationMs == null) return null
        return if (buffering) {
            current.beginStall(
                elapsedRealtimeMs = elapsedRealtimeMs,
                historyWindowMs = networkHistoryWindow.inWholeMilliseconds,
                frequentWindowMs = frequentBufferingWindow.inWholeMilliseconds,
                frequentThreshold = frequentBufferingThreshold,
            )
            // stallCount grows when a stall begins, so finish already counts a stall that is still
            // going on.
            current.stallCount += 1
            null
        } else {
            // The frequent-buffering report is sent when the stall ends, not when it begins,
            // because only then is its final scene known.
            val frequentBuffering = current.completeActiveStall(elapsedRealtimeMs)
            if (frequentBuffering) {
                current.toReport(
                    eventType = PlaybackDiagnosticEventType.Stall,
                    wallClockMs = wallClockMs,
                    elapsedRealtimeMs = elapsedRealtimeMs,
                    positionMs = positionMs,
                    firstFrameMs = current.firstFrameDurationMs,
                    stallCount = current.stallCount,
                    stallTotalMs = current.stallTotalMs,
                    maxStallMs = current.maxStallMs,
                    possibleCause = "frequent_buffering",
                    thresholdTriggered = true,
                )
            } else {
                null
            }
        }
    }

    /**
     * Builds an Error report with the caller's error code as the cause and the failure fields as
     * given. Error reports carry no stall or startup evidence, so the resource URL and request id
     * come only from these arguments. Returns null when no session is open.
     */
    fun recordError(
        wallClockMs: Long,
        elapsedRealtimeMs: Long,
        positionMs: Long,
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
    ): PlaybackDiagnosticReport? =
        session?.toReport(
            eventType = PlaybackDiagnosticEventType.Error,
            wallClockMs = wallClockMs,
            elapsedRealtimeMs = elapsedRealtimeMs,
            positionMs = positionMs,
            possibleCause = errorCode,
            errorMessage = errorMessage,
            httpStatusCode = httpStatusCode,
            failedResourceKind = failedResourceKind,
            resourceUrl = failedResourceUrl,
            failedRequestTtfbMs = requestTtfbMs,
            failedRequestDurationMs = requestDurationMs,
            failedRequestId = cdnRequestId,
        )?.copy(
            // The details the report takes beyond the common request fields.
            errorCauseClass = errorCauseClass,
            requestAttempt = requestAttempt,
            requestBytesLoaded = requestBytesLoaded,
            mediaStartTimeMs = mediaStartTimeMs,
            mediaEndTimeMs = mediaEndTimeMs,
            trackBitrateBps = trackBitrateBps,
            trackWidth = trackWidth,
            trackHeight = trackHeight,
        )

    /**
     * Closes the session: folds in an open gate interval, ends any ongoing stall at this time, and
     * builds up to two Stall reports before clearing the session.
     */
    fun finish(
        wallClockMs: Long,
        elapsedRealtimeMs: Long,
        positionMs: Long,
    ): List<PlaybackDiagnosticReport> {
        val current = session ?: return emptyList()
        current.settleGateWait(elapsedRealtimeMs)
        val reports = buildList {
            // An ongoing stall that completes the frequent-buffering pattern yields its own
            // threshold-triggered report first.
            if (current.completeActiveStall(elapsedRealtimeMs)) {
                add(
                    current.toReport(
                        eventType = PlaybackDiagnosticEventType.Stall,
                        wallClockMs = wallClockMs,
                        elapsedRealtimeMs = elapsedRealtimeMs,
                        positionMs = positionMs,
                        firstFrameMs = current.firstFrameDurationMs,
                        stallCount = current.stallCount,
                        stallTotalMs = current.stallTotalMs,
                        maxStallMs = current.maxStallMs,
                        possibleCause = "frequent_buffering",
                        thresholdTriggered = true,
                    ),
                )
            }
            // A summary of all stalls is added whenever at least one occurred. It is not forced by
            // a threshold and carries the frequent_buffering cause if that report was sent during
            // this session; a session without stalls adds nothing here.
            if (current.stallCount > 0) {
                add(
                    current.toReport(
                        eventType = PlaybackDiagnosticEventType.Stall,
                        wallClockMs = wallClockMs,
                        elapsedRealtimeMs = elapsedRealtimeMs,
                        positionMs = positionMs,
                        firstFrameMs = current.firstFrameDurationMs,
                        stallCount = current.stallCount,
                        stallTotalMs = current.stallTotalMs,
                        maxStallMs = current.maxStallMs,
                        possibleCause = if (current.frequentBufferingReported) "frequent_buffering" else null,
                    ),
                )
            }
        }
        // Clearing the session turns every later call into a no-op until the next start.
        session = null
        return reports
    }

    /**
     * These read-only views return null when no session is open.
     */
    val activeSessionId: String? get() = session?.sessionId

    val activeIdentity: String? get() = session?.context?.identity

    val activeFirstFrameMs: Long? get() = session?.firstFrameDurationMs

    /**
     * Mutable per-session state. Speed fields integrate throughput over time, gate fields hold ad
     * wait, stall fields hold counts and the open stall, and network fields hold the current
     * source, its generation and a time-ordered window of samples.
     */
    data class Session(
        val sessionId: String,
        var context: PlaybackDiagnosticContext,
        val startedAtElapsedRealtimeMs: Long,
        var currentSpeedBps: Long?,
        var speedChangedAtElapsedRealtimeMs: Long,
        var measuredSpeedDurationMs: Long = 0L,
        var weightedSpeedBpsMs: Double = 0.0,
        var firstFrameDurationMs: Long? = null,
        var gatedSinceElapsedRealtimeMs: Long? = null,
        var gateWaitMs: Long = 0L,
        var mediaHost: String? = null,
        var startupEvidence: ActiveStallEvidence? = null,
        var slowStartReported: Boolean = false,
        var isBuffering: Boolean = false,
        var stallStartedAtElapsedRealtimeMs: Long? = null,
        var stallCount: Int = 0,
        var stallTotalMs: Long = 0L,
        var maxStallMs: Long = 0L,
        val recentNormalStallStartedAtMs: ArrayDeque<Long> = ArrayDeque(),
        var activeStallTrackedAsNormal: Boolean = false,
        var activeStallFrequentCandidate: Boolean = false,
        var frequentBufferingReported: Boolean = false,
        var networkSourceKey: String? = null,
        var networkSourceGeneration: Long? = null,
        var pendingNetworkSourceSwitch: Boolean = false,
        val recentNetworkSamples: ArrayDeque<TimedNetworkSample> = ArrayDeque(),
        var latestNetworkSample: PlaybackDiagnosticNetworkSample? = null,
        var activeStallEvidence: ActiveStallEvidence? = null,
        var longestStallEvidence: StallEvidence? = null,
    ) {
        // Accumulates speed * time so the average is weighted by how long each speed lasted.
        fun integrateSpeedUntil(elapsedRealtimeMs: Long) {
            // A timestamp earlier than the last change adds nothing instead of subtracting time.
            val duration = (elapsedRealtimeMs - speedChangedAtElapsedRealtimeMs).coerceAtLeast(0L)
            currentSpeedBps?.let { speed ->
                weightedSpeedBpsMs += speed * duration.toDouble()
                measuredSpeedDurationMs += duration
            }
            // The marker moves even when the speed is unknown, so an unknown interval is skipped
            // rather than credited to the next known speed.
            speedChangedAtElapsedRealtimeMs = elapsedRealtimeMs
        }

        /**
         * Example: 1000000 bps for 2000 ms, then 500000 bps for 6000 ms, gives (2e9 + 3e9) / 8000
         * = 625000. Before any time has been measured it falls back to the current speed, which
         * may be null.
         */
        fun averageSpeedBps(elapsedRealtimeMs: Long): Long? {
            integrateSpeedUntil(elapsedRealtimeMs)
            return if (measuredSpeedDurationMs <= 0L) {
                currentSpeedBps
            } else {
                (weightedSpeedBpsMs / measuredSpeedDurationMs).roundToLong().coerceAtLeast(0L)
            }
        }

        /**
         * Includes an interval still open at elapsedRealtimeMs, so startup time stays paused while
         * gated without settling the interval.
         */
        fun totalGateWaitMs(elapsedRealtimeMs: Long): Long {
            val activeGateMs = gatedSinceElapsedRealtimeMs?.let { started -> (elapsedRealtimeMs - started).coerceAtLeast(0L) } ?: 0L
            return gateWaitMs + activeGateMs
        }

        fun settleGateWait(elapsedRealtimeMs: Long) {
            val gatedAt = gatedSinceElapsedRealtimeMs ?: return
            gateWaitMs += (elapsedRealtimeMs - gatedAt).coerceAtLeast(0L)
            gatedSinceElapsedRealtimeMs = null
        }

        // Startup time excluding time spent behind the ad gate.
        fun startupElapsedMs(elapsedRealtimeMs: Long): Long =
            (elapsedRealtimeMs - startedAtElapsedRealtimeMs - totalGateWaitMs(elapsedRealtimeMs)).coerceAtLeast(0L)

        /**
         * The first source key is adopted silently. Only a change from an earlier key marks a
         * pending switch, clears the host and samples, and wipes both evidence collectors.
         */
        fun updateNetworkSource(sourceKey: String) {
            val previousSourceKey = networkSourceKey
            if (previousSourceKey == sourceKey) return
            networkSourceKey = sourceKey
            networkSourceGeneration = null
            recentNetworkSamples.clear()
            latestNetworkSample = null
            if (previousSourceKey != null) {
                pendingNetworkSourceSwitch = true
                mediaHost = null
                activeStallEvidence?.resetForSourceSwitch()
                startupEvidence?.resetForSourceSwitch()
            }
        }

        fun updateNetworkSample(
            sample: PlaybackDiagnosticNetworkSample,
            elapsedRealtimeMs: Long,
            historyWindowMs: Long,
            sourceKey: String,
        ) {
            updateNetworkSource(sourceKey)
            // Generations are per source: updateNetworkSource resets the generation to null on a
            // key change, so the first sample of a new source sets it.
            val currentGeneration = networkSourceGeneration
            // Samples from an older source generation are stale and ignored.
            if (currentGeneration != null && sample.sourceGeneration < currentGeneration) return
            when {
                currentGeneration == null -> networkSourceGeneration = sample.sourceGeneration
                // A newer generation on the same key is handled like a source switch: history and
                // host are dropped, and the next steps relabel this sample.
                sample.sourceGeneration > currentGeneration -> {
                    networkSourceGeneration = sample.sourceGeneration
                    recentNetworkSamples.clear()
                    latestNetworkSample = null
                    mediaHost = null
                    pendingNetworkSourceSwitch = true
                }
            }
            // The first sample after a switch is relabeled as SourceSwitch and reseeds the
            // evidence, so the switch scene is recorded even when the sample reports another
            // scene.
            val normalizedSample = if (pendingNetworkSourceSwitch) {
                sample.copy(scene = PlaybackDiagnosticStallScene.SourceSwitch)
            } else {
                sample
            }
            if (pendingNetworkSourceSwitch) {
                activeStallEvidence?.resetForSourceSwitch(normalizedSample)
                startupEvidence?.resetForSourceSwitch(normalizedSample)
            }
            recentNetworkSamples.addLast(TimedNetworkSample(elapsedRealtimeMs, normalizedSample))
            // The cutoff keeps only samples from the last historyWindowMs; with the 10 s default
            // and now at 25000 ms, samples before 15000 are dropped.
            pruneNetworkHistory(elapsedRealtimeMs - historyWindowMs)
            latestNetworkSample = normalizedSample
            // A sample without a host keeps the last known host.
            normalizedSample.resourceHost?.let { mediaHost = it }
            activeStallEvidence?.recordStallSample(normalizedSample)
            // Samples feed the startup evidence only until first frame is known.
            if (firstFrameDurationMs == null) {
                recordStartupSample(normalizedSample)
            }
            // Cleared only after the switch sample is stored, so the relabeling covers just the
            // first sample after a switch.
            pendingNetworkSourceSwitch = false
        }

        /**
         * Opens a stall. Its evidence starts from the average throughput of the samples in the
         * history window, with the latest sample as start snapshot. Its scene decides whether the
         * stall counts toward frequent buffering.
         */
        fun beginStall(
            elapsedRealtimeMs: Long,
            historyWindowMs: Long,
            frequentWindowMs: Long,
            frequentThreshold: Int,
        ) {
            stallStartedAtElapsedRealtimeMs = elapsedRealtimeMs
            pruneNetworkHistory(elapsedRealtimeMs - historyWindowMs)
            val beforeSpeeds = recentNetworkSamples.mapNotNull { it.sample.throughputBps }
            // A switch not yet followed by a sample still labels the stall SourceSwitch; with no
            // sample at all the stall is taken as Normal.
            val scene = when {
                pendingNetworkSourceSwitch -> PlaybackDiagnosticStallScene.SourceSwitch
                else -> latestNetworkSample?.scene ?: PlaybackDiagnosticStallScene.Normal
            }
            // Stall evidence sticks to the first resource it sees, unlike startup evidence, which
            // follows the latest one.
            activeStallEvidence = ActiveStallEvidence(
                preStallDownloadSpeedBps = beforeSpeeds.averageOrNull(),
                initialScene = scene,
                tracksLatestResource = false,
            ).also { evidence ->
                latestNetworkSample?.let(evidence::recordStartSnapshot)
            }
            // Only stalls that start as Normal enter the frequent-buffering window; other stalls
            // never become candidates.
            activeStallTrackedAsNormal = scene == PlaybackDiagnosticStallScene.Normal
            activeStallFrequentCandidate = activeStallTrackedAsNormal &&
                markFrequentBufferingCandidate(
                    elapsedRealtimeMs = elapsedRealtimeMs,
                    windowMs = frequentWindowMs,
                    threshold = frequentThreshold,
                )
        }

        /**
         * Returns true only when this stall should trigger the frequent-buffering report; returns
         * false when no stall is open.
         */
        fun completeActiveStall(elapsedRealtimeMs: Long): Boolean {
            val startedAt = stallStartedAtElapsedRealtimeMs ?: return false
            val durationMs = (elapsedRealtimeMs - startedAt).coerceAtLeast(0L)
            val evidence = activeStallEvidence?.toEvidence()
            // Uses the scene at the end of the stall, after merging every sample seen during it; a
            // stall with null evidence is not normal.
            val normalStall = evidence?.stallScene == PlaybackDiagnosticStallScene.Normal
            // A stall that turned out not to be normal no longer counts toward frequent buffering.
            if (activeStallTrackedAsNormal && !normalStall) {
                // Removes the first stored start equal to this stall's start.
                recentNormalStallStartedAtMs.remove(startedAt)
            }
            // At most one frequent-buffering report is sent per session.
            val reportFrequentBuffering = normalStall && activeStallFrequentCandidate && !frequentBufferingReported
            stallTotalMs += durationMs
            // The first completed stall always becomes the longest, even at 0 ms. A later stall
            // replaces it only if strictly longer, so a tie keeps the earlier evidence.
            if (longestStallEvidence == null || durationMs > maxStallMs) {
                maxStallMs = durationMs
                longestStallEvidence = evidence
            }
            if (reportFrequentBuffering) {
                frequentBufferingReported = true
            }
            // Resetting all per-stall fields lets the next buffering transition open a fresh
            // stall.
            stallStartedAtElapsedRealtimeMs = null
            activeStallEvidence = null
            activeStallTrackedAsNormal = false
            activeStallFrequentCandidate = false
            isBuffering = false
            return reportFrequentBuffering
        }

        /**
         * Builds a report from the session plus the caller's fields. The errorCode field carries
         * possibleCause for every event type, and averageSpeedBps advances the speed integration
         * to elapsedRealtimeMs as a side effect.
         */
        fun toReport(
            eventType: PlaybackDiagnosticEventType,
            wallClockMs: Long,
            elapsedRealtimeMs: Long,
            positionMs: Long,
            firstFrameMs: Long? = null,
            stallCount: Int? = null,
            stallTotalMs: Long? = null,
            maxStallMs: Long? = null,
            possibleCause: String? = null,
            errorMessage: String? = null,
            httpStatusCode: Int? = null,
            httpStatusDescription: String? = null,
            failedResourceKind: PlaybackDiagnosticFailedResourceKind? = null,
            resourceUrl: String? = null,
            transportLevelValue: Int? = null,
            connectionTtfbMs: Long? = null,
            connectionTtvfbMs: Long? = null,
            failedRequestTtfbMs: Long? = null,
            failedRequestTtvfbMs: Long? = null,
            failedRequestDownloadDurationMs: Long? = null,
            failedRequestDurationMs: Long? = null,
            failedRequestDownloadedBytes: Int? = null,
            failedRequestContentLengthBytes: Int? = null,
            failedRequestId: String? = null,
            thresholdTriggered: Boolean = false,
        ): PlaybackDiagnosticReport {
            val evidence = when (eventType) {
                PlaybackDiagnosticEventType.SlowStart -> startupEvidence?.toEvidence()
                // maxStallMs here is the parameter, so stall evidence is attached only when the
                // caller passes a maximum stall duration; SlowStart takes a snapshot of the
                // startup evidence at report time.
                PlaybackDiagnosticEventType.Stall -> longestStallEvidence.takeIf { maxStallMs != null }
                PlaybackDiagnosticEventType.Error -> null
            }
            // Caller-supplied request fields take precedence. The evidence fills the resource URL
            // and request id only when those are null, and the TTFB falls back to
            // connectionTtfbMs.
            return PlaybackDiagnosticReport(
                eventType = eventType,
                reportedAt = wallClockMs,
                sessionId = sessionId,
                context = context,
                firstFrameMs = firstFrameMs,
                mediaHost = mediaHost,
                stallCount = stallCount,
                stallTotalMs = stallTotalMs,
                maxStallMs = maxStallMs,
                positionMs = positionMs,
                errorCode = possibleCause,
                errorMessage = errorMessage ?: httpStatusDescription,
                httpStatusCode = httpStatusCode,
                failedResourceKind = failedResourceKind,
                failedResourceUrl = resourceUrl ?: evidence?.resourceUrl,
                requestTtfbMs = failedRequestTtfbMs ?: connectionTtfbMs,
                requestDurationMs = failedRequestDurationMs,
                requestBytesLoaded = failedRequestDownloadedBytes?.toLong(),
                cdnRequestId = failedRequestId ?: evidence?.resourceRequestId,
                averageDownloadSpeedBps = averageSpeedBps(elapsedRealtimeMs),
                preStallDownloadSpeedBps = evidence?.preStallDownloadSpeedBps,
                stallDownloadSpeedBps = evidence?.stallDownloadSpeedBps,
                stallMinDownloadSpeedBps = evidence?.stallMinDownloadSpeedBps,
                stallMaxNoDataMs = evidence?.stallMaxNoDataMs,
                stallMaxTtfbMs = evidence?.stallMaxTtfbMs,
                stallMaxRequestDurationMs = evidence?.stallMaxRequestDurationMs,
                stallStartBufferMs = evidence?.stallStartBufferMs,
                mediaBitrateBps = evidence?.mediaBitrateBps,
                stallScene = evidence?.stallScene,
                sampleForced = thresholdTriggered,
            )
        }

        /**
         * Stops at the first sample at or after the cutoff, so it depends on samples being
         * appended in time order; an empty history returns at once.
         */
        private fun pruneNetworkHistory(minElapsedRealtimeMs: Long) {
            while ((recentNetworkSamples.firstOrNull()?.elapsedRealtimeMs ?: return) < minElapsedRealtimeMs) {
                recentNetworkSamples.removeFirst()
            }
        }

        /**
         * Records a normal stall start and reports whether at least threshold starts lie within
         * the window. Example with a 30000 ms window and threshold 3: starts at 1000, 12000 and
         * 25000 all lie after -5000, giving 3, so the stall is a candidate. A third start at 35000
         * instead drops 1000 and leaves 2.
         */
        private fun markFrequentBufferingCandidate(
            elapsedRealtimeMs: Long,
            windowMs: Long,
            threshold: Int,
        ): Boolean {
            // Once the report has been sent, no more starts are recorded.
            if (frequentBufferingReported) return false
            recentNormalStallStartedAtMs.addLast(elapsedRealtimeMs)
            val minimumStartedAt = elapsedRealtimeMs - windowMs
            while ((recentNormalStallStartedAtMs.firstOrNull() ?: return recentNormalStallStartedAtMs.size >= threshold) < minimumStartedAt) {
                recentNormalStallStartedAtMs.removeFirst()
            }
            return recentNormalStallStartedAtMs.size >= threshold
        }

        /**
         * The first sample before first frame creates the startup evidence with that sample as
         * start snapshot; later samples are added as ordinary observations.
         */
        private fun recordStartupSample(sample: PlaybackDiagnosticNetworkSample) {
            startupEvidence?.recordStallSample(sample) ?: (
                ActiveStallEvidence(
                    preStallDownloadSpeedBps = null,
                    initialScene = sample.scene,
                    tracksLatestResource = true,
                ).also { it.recordStartSnapshot(sample) }.let {
                    startupEvidence = it
                }
            )
        }
    }

    /**
     * A sample paired with the elapsed time it arrived, used to trim the history window.
     */
    data class TimedNetworkSample(
        val elapsedRealtimeMs: Long,
        val sample: PlaybackDiagnosticNetworkSample,
    )

    /**
     * A fixed snapshot of the evidence for one stall or for startup, produced by
     * ActiveStallEvidence.toEvidence.
     */
    data class StallEvidence(
        val preStallDownloadSpeedBps: Long?,
        val stallDownloadSpeedBps: Long?,
        val stallMinDownloadSpeedBps: Long?,
        val stallMaxNoDataMs: Long?,
        val stallMaxTtfbMs: Long?,
        val stallMaxRequestDurationMs: Long?,
        val stallStartBufferMs: Long?,
        val mediaBitrateBps: Long?,
        val stallScene: PlaybackDiagnosticStallScene,
        val resourceUrl: String?,
        val resourceRequestId: String?,
    )

    /**
     * Collects evidence while a stall or startup is in progress. With tracksLatestResource set, it
     * follows whatever resource the newest sample names. Otherwise it keeps the first resource and
     * updates the URL and request id only for samples from the same transfer.
     */
    class ActiveStallEvidence(
        private var preStallDownloadSpeedBps: Long?,
        initialScene: PlaybackDiagnosticStallScene,
        private val tracksLatestResource: Boolean,
    ) {
        /**
         * Throughputs seen after the start snapshot; toEvidence averages them and takes their
         * minimum.
         */
        private val stallDownloadSpeeds = mutableListOf<Long>()
        private var stallMaxNoDataMs: Long? = null
        private var stallMaxTtfbMs: Long? = null
        private var stallMaxRequestDurationMs: Long? = null
        private var stallStartBufferMs: Long? = null
        private var mediaBitrateBps: Long? = null
        /**
         * Starts from the initial scene and is combined with each sample's scene through merge.
         */
        private var stallScene = initialScene
        private var resourceUrl: String? = null
        private var resourceRequestId: String? = null
        private var resourceTransferId: Long? = null

        /**
         * Captures buffer-ahead and media bitrate at the start and adopts the sample's resource;
         * this sample's throughput is not added to the stall speeds.
         */
        fun recordStartSnapshot(sample: PlaybackDiagnosticNetworkSample) {
            stallStartBufferMs = sample.bufferAheadMs
            mediaBitrateBps = sample.mediaBitrateBps
            adoptResource(sample)
            mergeObservation(sample)
        }

        fun recordStallSample(sample: PlaybackDiagnosticNetworkSample) {
            sample.throughputBps?.let(stallDownloadSpeeds::add)
            // The bitrate from the start snapshot wins; later samples fill it only when it is
            // missing.
            if (mediaBitrateBps == null) mediaBitrateBps = sample.mediaBitrateBps
            if (sample.resourceUrl != null) {
                // Unless tracking the latest resource, stick to the first one and only follow it within the same transfer.
                if (tracksLatestResource || resourceUrl == null) {
                    adoptResource(sample)
                } else if (isSameTransfer(sample)) {
                    // Within the same transfer the URL may change, and the request id is updated
                    // only when the sample carries one.
                    resourceUrl = sample.resourceUrl
                    sample.resourceRequestId?.let { resourceRequestId = it }
                }
            }
            mergeObservation(sample)
        }

        /**
         * Drops everything gathered for the old source and forces the scene to SourceSwitch. A
         * given sample reseeds the snapshot fields and maxima; with no sample they stay null.
         */
        fun resetForSourceSwitch(sample: PlaybackDiagnosticNetworkSample? = null) {
            preStallDownloadSpeedBps = null
            stallDownloadSpeeds.clear()
            stallMaxNoDataMs = null
            stallMaxTtfbMs = null
            stallMaxRequestDurationMs = null
            stallStartBufferMs = sample?.bufferAheadMs
            mediaBitrateBps = sample?.mediaBitrateBps
            resourceUrl = sample?.resourceUrl
            resourceRequestId = sample?.resourceRequestId
            resourceTransferId = sample?.resourceTransferId
            stallScene = PlaybackDiagnosticStallScene.SourceSwitch
            sample?.let(::mergeObservation)
        }

        /**
         * Takes the current scene and maxima at call time; the collector keeps accumulating
         * afterwards.
         */
        fun toEvidence(): StallEvidence =
            StallEvidence(
                preStallDownloadSpeedBps = preStallDownloadSpeedBps,
                stallDownloadSpeedBps = stallDownloadSpeeds.averageOrNull(),
                stallMinDownloadSpeedBps = stallDownloadSpeeds.minOrNull(),
                stallMaxNoDataMs = stallMaxNoDataMs,
                stallMaxTtfbMs = stallMaxTtfbMs,
                stallMaxRequestDurationMs = stallMaxRequestDurationMs,
                stallStartBufferMs = stallStartBufferMs,
                mediaBitrateBps = mediaBitrateBps,
                stallScene = stallScene,
                resourceUrl = resourceUrl,
                resourceRequestId = resourceRequestId,
            )

        private fun adoptResource(sample: PlaybackDiagnosticNetworkSample) {
            resourceUrl = sample.resourceUrl
            resourceRequestId = sample.resourceRequestId
            resourceTransferId = sample.resourceTransferId
        }

        /**
         * A null stored transfer id never matches, so without one the first resource stays fixed.
         */
        private fun isSameTransfer(sample: PlaybackDiagnosticNetworkSample): Boolean =
            resourceTransferId != null && sample.resourceTransferId == resourceTransferId

        /**
         * Keeps running maxima of no-data time, TTFB and request duration across samples.
         */
        private fun mergeObservation(sample: PlaybackDiagnosticNetworkSample) {
            stallMaxNoDataMs = maxOfNullable(stallMaxNoDataMs, sample.noDataDurationMs)
            stallMaxTtfbMs = maxOfNullable(stallMaxTtfbMs, sample.requestTtfbMs)
            stallMaxRequestDurationMs = maxOfNullable(stallMaxRequestDurationMs, sample.requestDurationMs)
            stallScene = stallScene.merge(sample.scene)
        }
    }
}
