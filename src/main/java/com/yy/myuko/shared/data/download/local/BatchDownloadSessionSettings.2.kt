/*
 * Stores one batch-download session and a list of submission records in a key-value Settings store
 * as JSON strings, using the serializable Persisted classes as mirrors of the domain models. Each
 * load decodes the stored payload and returns only data whose ownerKey equals the caller's key. A
 * payload that fails to decode reads as absent rather than throwing. Each save replaces the whole
 * payload under its fixed key, so callers must pass the complete session or list every time.
 */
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

public class BatchDownloadSessionSettings(
    private val settings: Settings,
    private val json: Json,
) {
    /**
     * Quality, kind and status values are stored as strings; submissionKind defaults to the BATCH
     * name and the two pending fields default to null, so payloads without those fields still
     * decode.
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

    /**
     * The defaulted fields let a stored task decode even when the payload omits them; status is
     * kept as a plain string.
     */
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

    /**
     * Outcome fields default to null, so a record whose outcome is not yet known is stored with
     * only its id, owner and request.
     */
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
     * Only type and message are required; every other field is optional with a null default, so
     * one class can decode whichever subset a stored error carries.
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
        // runCatching turns a malformed or outdated payload into null, so corrupt data looks the
        // same as no saved session.
        val persisted = settings.getStringOrNull(KEY_SESSION)
            ?.let { payload ->
                runCatching { json.decodeFromString<PersistedSession>(payload) }.getOrNull()
            }
            ?: return null
        // A session saved for owner "a" yields null when loaded with null or "b", and so does one
        // with no tasks; the stored payload stays in place until it is overwritten or cleared.
        return persisted
            .takeIf { it.ownerKey == ownerKey && it.tasks.isNotEmpty() }
            ?.toDomain()
    }

    public fun saveSession(session: BatchDownloadSession?) {
        // Passing null removes the stored session instead of writing a JSON null.
        if (session == null) {
            clearSession()
            return
        }
        settings.putString(KEY_SESSION, json.encodeToString(session.toPersisted()))
    }

    public fun clearSession() {
        settings.remove(KEY_SESSION)
    }

    /**
     * A missing or undecodable payload gives an empty list; records belonging to other owners are
     * dropped from the result.
     */
    public fun loadSubmissions(ownerKey: String?): List<BatchDownloadSubmissionRecord> =
        settings.getStringOrNull(KEY_SUBMISSIONS)
            ?.let { payload ->
                runCatching { json.decodeFromString<List<PersistedSubmission>>(payload) }.getOrNull()
            }
            .orEmpty()
            .filter { it.ownerKey == ownerKey }
            .map { it.toDomain() }

    /**
     * The stored list is replaced outright, so saving a list built from loadSubmissions for one
     * owner also discards records that other owners had stored.
     */
    public fun saveSubmissions(submissions: List<BatchDownloadSubmissionRecord>) {
        settings.putString(KEY_SUBMISSIONS, json.encodeToString(submissions.map { it.toPersisted() }))
    }

    public fun clearSubmissions() {
        settings.remove(KEY_SUBMISSIONS)
    }

    /**
     * Both keys are fixed, so only one session and one submission list exist per Settings
     * instance, whatever the owner.
     */
    private companion object {
        private const val KEY_SESSION = "batch_download_session"
        private const val KEY_SUBMISSIONS = "download_submission_records"
    }
}
