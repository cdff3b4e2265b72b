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
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadEpisode
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartResult
import com.yy.myuko.shared.domain.download.model.BatchDownloadTask
import com.yy.myuko.shared.domain.download.model.BatchDownloadTaskStatus
import com.yy.myuko.shared.domain.download.model.BatchEpisodeReason
import com.yy.myuko.shared.domain.download.model.DownloadSubmissionKind
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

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

private fun BatchDownloadSession.toPersisted(): BatchDownloadSessionSettings.PersistedSession =
    BatchDownloadSessionSettings.PersistedSession(
        sessionId = sessionId,
        ownerKey = ownerKey,
        requestId = requestId,
        videoId = videoId,
        playerCode = playerCode,
        playerName = playerName,
        qualityCode = qualityCode,
        submissionKind = submissionKind.name,
        batchId = batchId,
        expireAtEpochSeconds = expireAtEpochSeconds,
        concurrencyLimit = concurrencyLimit,
        tasks = tasks.map { it.toPersisted() },
        pendingSubmissionRequest = pendingSubmissionRequest?.toPersisted(),
        pendingStartResult = pendingStartResult?.toPersisted(),
    )

private fun BatchDownloadTask.toPersisted(): BatchDownloadSessionSettings.PersistedTask =
    BatchDownloadSessionSettings.PersistedTask(
        episodeNum = episodeNum,
        episodeName = episodeName,
        qualityCode = qualityCode,
        status = status.name,
        partId = partId,
        credentialClaimed = credentialClaimed,
        refreshAttempts = refreshAttempts,
        danmakuCached = danmakuCached,
    )

/**
 * Only the quality code is stored, so the quality is rebuilt on load from its code alone.
 */
private fun BatchDownloadRequest.toPersisted(): BatchDownloadSessionSettings.PersistedRequest =
    BatchDownloadSessionSettings.PersistedRequest(
        videoId = videoId,
        playerCode = playerCode,
        playerName = playerName,
        qualityCode = quality.code,
        submissionKind = submissionKind.name,
        episodes = episodes.map {
            BatchDownloadSessionSettings.PersistedEpisode(
                episodeNum = it.episodeNum,
                episodeName = it.episodeName,
            )
        },
    )

/**
 * The maps are flattened into lists of entries because the persisted form uses lists instead of
 * maps.
 */
private fun BatchDownloadStartResult.toPersisted(): BatchDownloadSessionSettings.PersistedResult =
    BatchDownloadSessionSettings.PersistedResult(
        batchId = batchId,
        acceptedEpisodes = acceptedEpisodes,
        rejectedEpisodes = rejectedEpisodes.map { (episodeNum, reason) ->
            BatchDownloadSessionSettings.PersistedRejection(
                episodeNum = episodeNum,
                reason = reason.name,
            )
        },
        acceptedEpisodeQualities = acceptedEpisodeQualities.map { (episodeNum, quality) ->
            BatchDownloadSessionSettings.PersistedEpisodeQuality(
                episodeNum = episodeNum,
                qualityCode = quality.code,
            )
        },
        remaining = remaining,
        usedLegacyFallback = usedLegacyFallback,
    )

private fun BatchDownloadSessionSettings.PersistedSession.toDomain(): BatchDownloadSession =
    BatchDownloadSession(
        sessionId = sessionId,
        ownerKey = ownerKey,
        requestId = requestId,
        videoId = videoId,
        playerCode = playerCode,
        playerName = playerName,
        qualityCode = qualityCode,
        submissionKind = toSubmissionKind(submissionKind),
        batchId = batchId,
        expireAtEpochSeconds = expireAtEpochSeconds,
        concurrencyLimit = concurrencyLimit.coerceAtLeast(1),
        tasks = tasks.map { it.toDomain(qualityCode) },
        pendingSubmissionRequest = pendingSubmissionRequest?.toDomain(),
        pendingStartResult = pendingStartResult?.toDomain(),
    )

private fun BatchDownloadSessionSettings.PersistedTask.toDomain(
    fallbackQualityCode: String,
): BatchDownloadTask =
    BatchDownloadTask(
        episodeNum = episodeNum,
        episodeName = episodeName,
        qualityCode = qualityCode.ifBlank { fallbackQualityCode },
        status = BatchDownloadTaskStatus.entries.firstOrNull { it.name == status }
            ?: BatchDownloadTaskStatus.WAITING_RETRY,
        partId = partId,
        credentialClaimed = credentialClaimed ?: (partId != null),
        refreshAttempts = refreshAttempts.coerceAtLeast(0),
        danmakuCached = danmakuCached,
    )

private fun BatchDownloadSessionSettings.PersistedRequest.toDomain(): BatchDownloadRequest =
    BatchDownloadRequest(
        videoId = videoId,
        playerCode = playerCode,
        playerName = playerName,
        quality = VideoQuality(code = qualityCode),
        episodes = episodes.map {
            BatchDownloadEpisode(
                episodeNum = it.episodeNum,
                episodeName = it.episodeName,
            )
        },
        submissionKind = toSubmissionKind(submissionKind),
    )

private fun BatchDownloadSessionSettings.PersistedResult.toDomain(): BatchDownloadStartResult =
    BatchDownloadStartResult(
        batchId = batchId,
        acceptedEpisodes = acceptedEpisodes,
        rejectedEpisodes = rejectedEpisodes.associate { rejection ->
            rejection.episodeNum to (
                BatchEpisodeReason.entries.firstOrNull { it.name == rejection.reason }
                    ?: BatchEpisodeReason.UNKNOWN
            )
        },
        acceptedEpisodeQualities = acceptedEpisodeQualities.associate { quality ->
            quality.episodeNum to VideoQuality(code = quality.qualityCode)
        },
        remaining = remaining,
        usedLegacyFallback = usedLegacyFallback,
    )

/**
 * Each error kind is written as a stable type string that the reader below maps back. The message
 * is stored for use as fallback text.
 */
private fun DownloadError.toPersisted(): BatchDownloadSessionSettings.PersistedDownloadError =
    when (this) {
        DownloadError.VipRequired -> persistedError(this, "vip_required")
        DownloadError.UserNotLoggedIn -> persistedError(this, "user_not_logged_in")
        DownloadError.QuotaExhausted -> persistedError(this, "quota_exhausted")
        DownloadError.SourceUnavailable -> persistedError(this, "source_unavailable")
        DownloadError.BatchExpired -> persistedError(this, "batch_expired")
        DownloadError.BatchUnavailable -> persistedError(this, "batch_unavailable")
        DownloadError.BatchNotFound -> persistedError(this, "batch_not_found")
        DownloadError.DuplicateSubmit -> persistedError(this, "duplicate_submit")
        is DownloadError.NetworkFailed -> persistedError(this, "network_failed", reason = reason)
        is DownloadError.StorageInsufficient -> persistedError(
            error = this,
            type = "storage_insufficient",
            required = required,
            available = available,
        )
        DownloadError.RetryFailed -> persistedError(this, "retry_failed")
        is DownloadError.StartDownloadFailed -> persistedError(this, "start_download_failed", reason = reason)
        DownloadError.ConcurrencyExceeded -> persistedError(this, "concurrency_exceeded")
        DownloadError.CredentialInvalid -> persistedError(this, "credential_invalid")
        is DownloadError.Generic -> error.toPersisted(message)
    }

/**
 * Generic errors keep the message of the wrapping DownloadError and add the HTTP code and body
 * only for Http.
 */
private fun GenericError.toPersisted(message: String): BatchDownloadSessionSettings.PersistedDownloadError =
    when (this) {
        GenericError.Network.NoConnection -> persistedGenericError("generic_no_connection", message)
        is GenericError.Network.Http -> BatchDownloadSessionSettings.PersistedDownloadError(
            type = "generic_http",
            message = message,
            httpCode = code,
            httpBody = body,
        )
        GenericError.Network.Unauthorized -> persistedGenericError("generic_unauthorized", message)
        GenericError.Network.Timeout -> persistedGenericError("generic_timeout", message)
        GenericError.Network.SSL -> persistedGenericError("generic_ssl", message)
        GenericError.Network.DNS -> persistedGenericError("generic_dns", message)
        GenericError.Security.Encryption -> persistedGenericError("generic_encryption", message)
        GenericError.Serialization -> persistedGenericError("generic_serialization", message)
        GenericError.Persistence -> persistedGenericError("generic_persistence", message)
        GenericError.Unknown -> persistedGenericError("generic_unknown", message)
    }

private fun persistedGenericError(type: String, message: String): BatchDownloadSessionSettings.PersistedDownloadError =
    BatchDownloadSessionSettings.PersistedDownloadError(type = type, message = message)

private fun persistedError(
    error: DownloadError,
    type: String,
    reason: String? = null,
    required: Long? = null,
    available: Long? = null,
): BatchDownloadSessionSettings.PersistedDownloadError =
    BatchDownloadSessionSettings.PersistedDownloadError(
        type = type,
        message = error.message,
        reason = reason,
        required = required,
        available = available,
    )

private fun BatchDownloadSubmissionRecord.toPersisted(): BatchDownloadSessionSettings.PersistedSubmission =
    BatchDownloadSessionSettings.PersistedSubmission(
        submissionId = submissionId,
        ownerKey = ownerKey,
        request = request.toPersisted(),
        result = result?.toPersisted(),
        error = error?.toPersisted(),
        errorMessage = error?.message ?: errorMessage,
    )

private fun BatchDownloadSessionSettings.PersistedSubmission.toDomain(): BatchDownloadSubmissionRecord =
    BatchDownloadSubmissionRecord(
        submissionId = submissionId,
        ownerKey = ownerKey,
        request = request.toDomain(),
        result = result?.toDomain(),
        error = error?.toDomain(errorMessage),
        errorMessage = errorMessage,
    )

/**
 * A missing or unknown kind name is read as BATCH, which matches the default used by the persisted
 * classes.
 */
private fun toSubmissionKind(name: String): DownloadSubmissionKind =
    DownloadSubmissionKind.entries.firstOrNull { it.name == name } ?: DownloadSubmissionKind.BATCH

private fun BatchDownloadSessionSettings.PersistedDownloadError.toDomain(errorMessage: String?): DownloadError {
    // Picks the first non-blank of the stored message and the record's errorMessage, and falls
    // back to a fixed text when both are blank or null.
    val fallback = message.ifBlank { null }
        ?: errorMessage?.ifBlank { null }
        ?: "批量下载任务启动失败"
    // These type strings must stay identical to the ones written by the two toPersisted functions
    // above, because renaming one turns every stored error of that kind into StartDownloadFailed.
    // Unknown types and payloads missing a required field also become StartDownloadFailed.
    return when (type) {
        "vip_required" -> DownloadError.VipRequired
        "user_not_logged_in" -> DownloadError.UserNotLoggedIn
        "quota_exhausted" -> DownloadError.QuotaExhausted
        "source_unavailable" -> DownloadError.SourceUnavailable
        "batch_expired" -> DownloadError.BatchExpired
        "batch_unavailable" -> DownloadError.BatchUnavailable
        "batch_not_found" -> DownloadError.BatchNotFound
        "duplicate_submit" -> DownloadError.DuplicateSubmit
        "network_failed" -> reason?.let { DownloadError.NetworkFailed(it) }
            ?: DownloadError.StartDownloadFailed(fallback)
        "storage_insufficient" -> {
            // StorageInsufficient needs both byte counts, so a record missing either one is
            // downgraded instead of inventing a number.
            if (required == null || available == null) {
                DownloadError.StartDownloadFailed(fallback)
            } else {
                DownloadError.StorageInsufficient(required, available)
            }
        }
        "retry_failed" -> DownloadError.RetryFailed
        "start_download_failed" -> reason?.let { DownloadError.StartDownloadFailed(it) }
            ?: DownloadError.StartDownloadFailed(fallback)
        "concurrency_exceeded" -> DownloadError.ConcurrencyExceeded
        "credential_invalid" -> DownloadError.CredentialInvalid
        "generic_no_connection" -> DownloadError.Generic(GenericError.Network.NoConnection)
        "generic_http" -> if (httpCode == null) {
            DownloadError.StartDownloadFailed(fallback)
        } else {
            DownloadError.Generic(GenericError.Network.Http(httpCode, httpBody))
        }
        "generic_unauthorized" -> DownloadError.Generic(GenericError.Network.Unauthorized)
        "generic_timeout" -> DownloadError.Generic(GenericError.Network.Timeout)
        "generic_ssl" -> DownloadError.Generic(GenericError.Network.SSL)
        "generic_dns" -> DownloadError.Generic(GenericError.Network.DNS)
        "generic_encryption" -> DownloadError.Generic(GenericError.Security.Encryption)
        "generic_serialization" -> DownloadError.Generic(GenericError.Serialization)
        "generic_persistence" -> DownloadError.Generic(GenericError.Persistence)
        "generic_unknown" -> DownloadError.Generic(GenericError.Unknown)
        else -> DownloadError.StartDownloadFailed(fallback)
    }
}
