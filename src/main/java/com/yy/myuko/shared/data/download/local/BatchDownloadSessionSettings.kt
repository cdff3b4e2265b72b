/*
 * Keeps batch download sessions and pending submission records in memory and mirrors both into one
 * JSON string in a key-value settings store. At construction the stored string is decoded twice,
 * once for sessions and once for submissions, and each list becomes a map keyed by its ID. Every
 * public read or write takes the same lock. Each write changes the map and then rewrites the whole
 * snapshot through persistLocked, so the store always holds both maps in full.
 */
package com.yy.myuko.shared.data.download.local

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.russhwolf.settings.Settings
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.shared.domain.download.BatchDownloadSessionStore
import com.yy.myuko.shared.domain.download.BatchDownloadSubmissionRecord
import com.yy.myuko.shared.domain.download.model.BatchDownloadSession
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class BatchDownloadSessionSettings(
    settingsFactory: Settings.Factory
) : BatchDownloadSessionStore {
    private val logger = thisLogger()
    private val settings = settingsFactory.create("batchDownloadSessions")
    private val lock = Any()
    /**
     * Declaration order matters: settings and logger must be initialized before these reads run.
     * If stored entries share an ID, associateBy keeps the last one; for example, two sessions
     * with ID "s1" leave only the later one in the map.
     */
    private val sessionsById = readPersistedState().associateBy { it.sessionId }.toMutableMap()
    /**
     * This decodes the same stored string a second time, so a corrupt snapshot leaves both maps
     * empty.
     */
    private val submissionsById = readPersistedSubmissions().associateBy { it.submissionId }.toMutableMap()

    override fun sessions(): List<BatchDownloadSession> {
        // Returns a copy, so callers can iterate it without holding the lock while other threads
        // write.
        return synchronized(lock) { sessionsById.values.toList() }
    }

    override fun pendingSubmissions(): List<BatchDownloadSubmissionRecord> {
        return synchronized(lock) { submissionsById.values.toList() }
    }

    override fun save(session: BatchDownloadSession) {
        synchronized(lock) {
            // Inserts a new session or replaces the one with the same ID, and then rewrites the
            // whole snapshot.
            sessionsById[session.sessionId] = session
            persistLocked()
        }
    }

    override fun saveSubmission(submission: BatchDownloadSubmissionRecord) {
        synchronized(lock) {
            submissionsById[submission.submissionId] = submission
            persistLocked()
        }
    }

    override fun update(
        sessionId: String,
        transform: (BatchDownloadSession) -> BatchDownloadSession
    ): BatchDownloadSession? {
        return synchronized(lock) {
            // If the ID is unknown, transform is never called and nothing is written.
            val current = sessionsById[sessionId] ?: return null
            // transform runs while the lock is held, so it should not call back into this store
            // from another thread.
            val updated = transform(current)
            sessionsById[sessionId] = updated
            persistLocked()
            updated
        }
    }

    override fun remove(sessionId: String) {
        synchronized(lock) {
            // Storage is rewritten only when an entry was actually removed.
            if (sessionsById.remove(sessionId) != null) {
                persistLocked()
            }
        }
    }

    override fun removeSubmission(submissionId: String, ownerKey: String) {
        synchronized(lock) {
            val current = submissionsById[submissionId] ?: return
            // A record is removed only when its stored ownerKey matches. A mismatch or an unknown
            // ID leaves everything unchanged.
            if (current.ownerKey == ownerKey) {
                submissionsById.remove(submissionId)
                persistLocked()
            }
        }
    }

    /**
     * Callers must hold lock. Sessions and submissions are always written together under
     * SESSIONS_KEY.
     */
    private fun persistLocked() {
        settings.putString(
            SESSIONS_KEY,
            json.encodeToString(
                PersistedSessions.serializer(),
                PersistedSessions(
                    sessions = sessionsById.values.map { it.toPersisted() },
                    submissions = submissionsById.values.map { it.toPersisted() }
                )
            )
        )
    }

    private fun readPersistedState(): List<BatchDownloadSession> {
        val raw = settings.getStringOrNull(SESSIONS_KEY) ?: return emptyList()
        // Any decode failure is logged and gives an empty list. The stored string is not changed
        // here.
        return runCatching {
            json.decodeFromString(PersistedSessions.serializer(), raw).sessions.map { it.toDomain() }
        }.onFailure { error ->
            logger.w(error) { "读取批量下载会话失败，保留原始快照并等待后续版本恢复" }
        }.getOrDefault(emptyList())
    }

    private fun readPersistedSubmissions(): List<BatchDownloadSubmissionRecord> {
        val raw = settings.getStringOrNull(SESSIONS_KEY) ?: return emptyList()
        return runCatching {
            json.decodeFromString(PersistedSessions.serializer(), raw).submissions.map { it.toDomain() }
        }.onFailure { error ->
            logger.w(error) { "读取批量下载回执失败，等待后续版本恢复" }
        }.getOrDefault(emptyList())
    }

    private companion object {
        private const val SESSIONS_KEY = "sessionsV1"
        /**
         * ignoreUnknownKeys lets stored JSON that has extra fields still decode.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }

    /**
     * The defaults let a snapshot that lacks either list decode with an empty list in its place.
     */
    @Serializable
    data class PersistedSessions(
        val sessions: List<PersistedSession> = emptyList(),
        val submissions: List<PersistedSubmission> = emptyList()
    )

    /**
     * Fields with defaults can be missing from stored JSON. For example, a session without
     * concurrencyLimit decodes with a limit of 1.
     */
    @Serializable
    data class PersistedSession(
        val sessionId: String,
        val ownerKey: String,
        val requestId: String,
        val videoId: Long,
        val playerCode: String,
        val playerName: String,
        val qualityCode: String,
        val submissionKind: String = "BATCH",
        val batchId: String? = null,
        val expireAtEpochSeconds: Long = 0L,
        val concurrencyLimit: Int = 1,
        val tasks: List<PersistedTask> = emptyList(),
        val pendingSubmissionRequest: PersistedRequest? = null,
        val pendingStartResult: PersistedResult? = null
    )

    /**
     * status and qualityCode are stored as plain strings. A task with no status decodes as
     * "WAITING".
     */
    @Serializable
    data class PersistedTask(
        val episodeNum: Int,
        val episodeName: String,
        val qualityCode: String = "",
        val status: String = "WAITING",
        val partId: Long? = null,
        val credentialClaimed: Boolean? = null,
        val refreshAttempts: Int = 0,
        val danmakuCached: Boolean = false
    )

    /**
     * request is the only required payload. result, error and errorMessage stay null until they
     * are set.
     */
    @Serializable
    data class PersistedSubmission(
        val submissionId: String,
        val ownerKey: String = "",
        val request: PersistedRequest,
        val result: PersistedResult? = null,
        val error: PersistedDownloadError? = null,
        val errorMessage: String? = null
    )

    @Serializable
    data class PersistedRequest(
        val videoId: Long,
        val playerCode: String,
        val playerName: String,
        val qualityCode: String,
        val submissionKind: String = "BATCH",
        val episodes: List<PersistedEpisode> = emptyList()
    )

    @Serializable
    data class PersistedResult(
        val batchId: String? = null,
        val acceptedEpisodes: List<Int> = emptyList(),
        val rejectedEpisodes: List<PersistedRejection> = emptyList(),
        val acceptedEpisodeQualities: List<PersistedEpisodeQuality> = emptyList(),
        val remaining: Int = 0,
        val usedLegacyFallback: Boolean = false
    )

    @Serializable
    data class PersistedEpisode(
        val episodeNum: Int,
        val episodeName: String
    )

    @Serializable
    data class PersistedRejection(
        val episodeNum: Int,
        val reason: String
    )

    @Serializable
    data class PersistedEpisodeQuality(
        val episodeNum: Int,
        val qualityCode: String
    )

    /**
     * The optional fields hold extra detail that depends on type, such as required and available
     * amounts or the HTTP code and body.
     */
    @Serializable
    data class PersistedDownloadError(
        val type: String,
        val message: String,
        val reason: String? = null,
        val required: Long? = null,
        val available: Long? = null,
        val httpCode: Int? = null,
        val httpBody: String? = null
    )

}
