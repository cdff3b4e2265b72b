/*
 * Keeps diagnostic sessions in memory and tracks which one is active, with each read and write
 * guarded by one lock. ensureEpisode and startOrReuse return the active session when it matches,
 * and otherwise create a new session that becomes active and fixes its sampling decision once.
 * recordServerTrace updates a stored session, deactivate clears only the active mark, and remove
 * also deletes the record. withActiveSessionBinding takes the active id and runs a block with that
 * id bound in the coroutine context.
 */
package com.yy.myuko.shared.domain.playback.usecase

import kotlin.random.Random

class PlaybackDiagnosticSessionStore(
    private val sampleRate: Double = 0.05,
    private val randomValue: () -> Double = { Random.nextDouble() }
) {
    private val lock = Any()
    private var activeSessionId: String? = null
    private val sessions = linkedMapOf<String, PlaybackDiagnosticSession>()

    init {
        // Rates outside 0..1 fail at construction, so the sampling check in createSessionLocked
        // can compare directly.
        require(sampleRate in 0.0..1.0) { "播放诊断采样率必须位于 0..1" }
    }

    fun activeSession(): PlaybackDiagnosticSession? = synchronized(lock) { currentSessionLocked() }

    fun session(sessionId: String): PlaybackDiagnosticSession? = synchronized(lock) {
        sessions[sessionId]
    }

    fun ensureEpisode(
        identity: String,
        newSessionId: () -> String
    ): PlaybackDiagnosticSession = synchronized(lock) {
        // Reuse depends on identity alone; a new session gets the boundary key "episode:" plus the
        // identity, so identity 42 yields "episode:42".
        currentSessionLocked()
            ?.takeIf { it.identity == identity }
            ?: createSessionLocked(identity, "episode:$identity", newSessionId())
    }

    fun startOrReuse(
        identity: String,
        boundaryKey: String,
        newSessionId: () -> String
    ): PlaybackDiagnosticSession = synchronized(lock) {
        // Reuse depends on boundary key alone, so a different identity under the same key still
        // gets the existing session.
        currentSessionLocked()
            ?.takeIf { it.boundaryKey == boundaryKey }
            ?: createSessionLocked(identity, boundaryKey, newSessionId())
    }

    fun recordServerTrace(sessionId: String, traceId: String) = synchronized(lock) {
        // Unknown session ids are ignored without error.
        val session = sessions[sessionId] ?: return@synchronized
        // Moves a repeated trace id to the end and keeps only the latest 10.
        sessions[sessionId] = session.copy(
            serverTraceIds = (session.serverTraceIds - traceId + traceId)
                .takeLast(10)
        )
    }

    fun remove(sessionId: String) = synchronized(lock) {
        sessions.remove(sessionId)
        if (activeSessionId == sessionId) activeSessionId = null
    }

    fun deactivate(sessionId: String) = synchronized(lock) {
        if (activeSessionId == sessionId) activeSessionId = null
    }

    suspend fun <T> withActiveSession(block: suspend () -> T): T {
        return withActiveSessionBinding(block).value
    }

    suspend fun <T> withActiveSessionBinding(
        block: suspend () -> T
    ): PlaybackDiagnosticSessionBoundResult<T> {
        // The id is read once under the lock while block runs outside it, so a later session
        // switch does not change the bound id.
        val activeSessionId = activeSession()?.sessionId
        return PlaybackDiagnosticSessionBoundResult(
            sessionId = activeSessionId,
            value = withPlaybackDiagnosticSession(activeSessionId, block)
        )
    }

    private fun createSessionLocked(
        identity: String,
        boundaryKey: String,
        sessionId: String
    ): PlaybackDiagnosticSession {
        require(PlaybackSessionIdPattern.matches(sessionId)) {
            "播放诊断会话标识必须为 1..64 位安全字符"
        }
        // Rate 1.0 always samples and 0.0 never calls randomValue; at 0.05 a draw of 0.03 samples
        // and 0.07 does not.
        val sampled = sampleRate >= 1.0 || (sampleRate > 0.0 && randomValue() < sampleRate)
        val session = PlaybackDiagnosticSession(
            sessionId = sessionId,
            identity = identity,
            boundaryKey = boundaryKey,
            sampleRate = sampleRate,
            sampled = sampled
        )
        // A repeated session id replaces the earlier record.
        sessions[sessionId] = session
        activeSessionId = sessionId
        return session
    }

    private fun currentSessionLocked(): PlaybackDiagnosticSession? {
        val activeId = activeSessionId ?: return null
        return sessions[activeId]
    }
}
