package com.yy.myuko.shared.data.download.local

import com.russhwolf.settings.Settings
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.shared.domain.download.BatchDownloadSubmissionRecord
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadEpisode
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadSession
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartResult
import com.yy.myuko.shared.domain.download.model.BatchDownloadTask
import com.yy.myuko.shared.domain.download.model.BatchDownloadTaskStatus
import com.yy.myuko.shared.domain.download.model.BatchEpisodeReason
import com.yy.myuko.shared.domain.download.model.DownloadSubmissionKind
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps one batch download session and a list of submission records as JSON strings in Settings,
 * with ownership checked on load.
 */
public class BatchDownloadSessionSettings(
    private val settings: Settings,
    private val json: Json,
) {
    /**
     * Enum-like values are stored as name strings, so an unknown name falls back on load instead
     * of making the whole payload fail to decode.
     */
    @Serializable
    public data class PersistedSession(
        public val sessionId: String,
        public val ownerKey: String?,
        public val requestId: String,
        public val videoId: Long,
        public val playerCode: String,
        public val playerName: String,
        public val qualityCode: String,
        public val submissionKind: String = DownloadSubmissionKind.BATCH.name,
        public val batchId: String?,
        public val expireAtEpochSeconds: Long,
        public val concurrencyLimit: Int,
        public val tasks: List<PersistedTask>,
        public val pendingSubmissionRequest: PersistedRequest? = null,
        public val pendingStartResult: PersistedResult? = null,
    )

    @Serializable
    public data class PersistedTask(
        public val episodeNum: Int,
        public val episodeName: String,
        public val qualityCode: String = "",
        public val status: String,
        public val partId: Long? = null,
        public val credentialClaimed: Boolean? = null,
        public val refreshAttempts: Int = 0,
        public val danmakuCached: Boolean = false,
    )

    @Serializable
    public data class PersistedRequest(
        public val videoId: Long,
        public val playerCode: String,
        public val playerName: String,
        public val qualityCode: String,
        public val submissionKind: String = DownloadSubmissionKind.BATCH.name,
        public val episodes: List<PersistedEpisode>,
    )

    @Serializable
    public data class PersistedResult(
        public val batchId: String,
        public val acceptedEpisodes: List<Int>,
        public val rejectedEpisodes: List<PersistedRejection>,
        public val acceptedEpisodeQualities: List<PersistedEpisodeQuality>,
        public val remaining: Int,
        public val usedLegacyFallback: Boolean,
    )

    @Serializable
    public data class PersistedEpisodeQuality(
        public val episodeNum: Int,
        public val qualityCode: String,
    )

    @Serializable
    public data class PersistedEpisode(
        public val episodeNum: Int,
        public val episodeName: String,
    )

    @Serializable
    public data class PersistedRejection(
        public val episodeNum: Int,
        public val reason: String,
    )

    @Serializable
    public data class PersistedSubmission(
        public val submissionId: String,
        public val ownerKey: String?,
        public val request: PersistedRequest,
        public val result: PersistedResult? = null,
        public val error: PersistedDownloadError? = null,
        public val errorMessage: String? = null,
    )

    /**
     * A flat record for every error kind, where only the fields relevant to type are filled and
     * the rest stay null.
     */
    @Serializable
    public data class PersistedDownloadError(
        public val type: String,
        public val message: String,
        public val reason: String? = null,
        public val required: Long? = null,
        public val available: Long? = null,
        public val httpCode: Int? = null,
        public val httpBody: String? = null,
    )

    public fun loadSession(ownerKey: String?): BatchDownloadSession? {
        // A payload that fails to decode is treated as no session, and the stored value is left in
        // place until the next save or clear.
        val persisted = settings.getStringOrNull(KEY_SESSION)
            ?.let { payload ->
                runCatching { json.decodeFromString<PersistedSession>(payload) }.getOrNull()
            }
            ?: return null
        // A session belonging to another owner, or one with no tasks, is hidden rather than
        // deleted.
        return persisted
            .takeIf { it.ownerKey == ownerKey && it.tasks.isNotEmpty() }
            ?.toDomain()
    }

    public fun saveSession(session: BatchDownloadSession?) {
        // Saving null is the same as clearing, so no empty session is ever written.
        if (session == null) {
            clearSession()
            return
        }
        // There is a single session slot, and each save overwrites the previous session whoever
        // owned it.
        settings.putString(KEY_SESSION, json.encodeToString(session.toPersisted()))
    }

    public fun clearSession() {
        settings.remove(KEY_SESSION)
    }

    /**
     * An unreadable payload yields an empty list, the same as having nothing stored. Only records
     * whose ownerKey equals the given key are returned, and a null key matches only records stored
     * with a null owner.
     */
    public fun loadSubmissions(ownerKey: String?): List<BatchDownloadSubmissionRecord> =
        settings.getStringOrNull(KEY_SUBMISSIONS)
            ?.let { payload ->
                runCatching { json.decodeFromString<List<PersistedSubmission>>(payload) }.getOrNull()
            }
            .orEmpty()
            .filter { it.ownerKey == ownerKey }
            .map { it.toDomain() }

    public fun saveSubmissions(submissions: List<BatchDownloadSubmissionRecord>) {
        // Whatever list is passed becomes the entire stored value, so records of other owners that
        // are not in it are removed.
        settings.putString(KEY_SUBMISSIONS, json.encodeToString(submissions.map { it.toPersisted() }))
    }

    public fun clearSubmissions() {
        settings.remove(KEY_SUBMISSIONS)
    }

    /**
     * Changing either key makes data already stored under the old key unreachable.
     */
    private companion object {
        private const val KEY_SESSION = "batch_download_session"
        private const val KEY_SUBMISSIONS = "download_submission_records"
    }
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
