/*
 * Manages video downloads as task rows per vid and part rows per episode and quality in the DAO,
 * running each part through a DownloadScheduler job keyed by part id. A part moves through the
 * status strings WAITING_CREDENTIAL, QUEUED, PROBING, DOWNLOADING and then COMPLETED or FAILED.
 * executeDownload reloads the row, resolves and inspects the source, and discards the saved
 * checkpoint when it cannot be reused. It then hands the work to the protocol handler and writes
 * throttled progress back to the DAO. Observers read DAO flows. getPlaybackSource turns a
 * completed part into a PlaybackSource, choosing the file layout by protocolType. Top-level
 * helpers judge whether a URL looks like video and reuse a stored source URL before calling the
 * resolver.
 */
package com.yy.myuko.business.videodownload

import com.yy.myuko.business.videodownload.persistence.VideoPartEntity
import com.yy.myuko.business.videodownload.source.ResolvedSource
import com.yy.myuko.business.videodownload.source.SourceResolver
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.persistence.VideoTaskEntity
import com.yy.myuko.business.videodownload.persistence.VideoTaskWithParts
import com.yy.myuko.business.videodownload.protocol.DownloadContext
import com.yy.myuko.business.videodownload.protocol.DownloadResult
import com.yy.myuko.business.videodownload.protocol.ProtocolDetector
import com.yy.myuko.business.videodownload.source.DownloadSourceInspector
import com.yy.myuko.business.videodownload.source.canReuseCheckpoint
import com.yy.myuko.business.videodownload.task.DownloadScheduler
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.feature.mediacrypto.MediaCrypto
import com.yy.myuko.feature.storagemanager.StorageManager
import io.ktor.client.HttpClient
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlinx.serialization.encodeToString

/**
 * Last-resort check in looksLikeVideo; the URL extension is lowercased before it is compared
 * against these.
 */
private val VIDEO_EXTENSIONS = setOf(
    "mp4", "webm", "mkv", "flv", "avi", "mov", "ts", "m3u8",
)

/**
 * Each signature is tested at a fixed offset, and every helper returns false when the array is too
 * short, so a short head falls through to the next check. The whole array is decoded and trimmed
 * first, so a playlist with leading whitespace or a BOM-free newline still matches.
 */
private fun ByteArray.hasVideoMagic(): Boolean {
    if (decodeToString().trim().startsWith("#EXTM3U")) return true // M3U8
    if (matchesAscii(4, "ftyp")) return true // MP4/MOV/M4V
    if (matchesAscii(4, "styp")) return true // fMP4/DASH segments
    if (matchesBytes(0, 0x1A, 0x45, 0xDF, 0xA3)) return true // MKV/WebM (EBML)
    if (matchesAscii(0, "FLV")) return true // FLV
    if (matchesAscii(0, "RIFF") && matchesAscii(8, "AVI ")) return true // AVI
    // MPEG-TS packets are 188 bytes, so the sync byte must repeat at the next packet start.
    if (matchesBytes(0, 0x47) && matchesBytes(188, 0x47)) return true // MPEG-TS
    return false
}

/**
 * Compares each character's code as a single byte, so only single-byte (ASCII) prefixes can match;
 * a prefix running past the end gives false instead of an index error.
 */
private fun ByteArray.matchesAscii(offset: Int, prefix: String): Boolean {
    if (offset + prefix.length > size) return false
    return prefix.indices.all { this[offset + it] == prefix[it].code.toByte() }
}

/**
 * The Int arguments are truncated with toByte, so a value such as 0xDF compares equal to the
 * signed byte -33 stored in the array.
 */
private fun ByteArray.matchesBytes(offset: Int, vararg prefix: Int): Boolean {
    if (offset + prefix.size > size) return false
    return prefix.indices.all { this[offset + it] == prefix[it].toByte() }
}

/**
 * 根据 magic bytes 和 HTTP 响应头判断 URL 是否为视频。
 * 优先级：magic bytes → Content-Type → URL 扩展名。
 *
 * @param headBytes 响应体前几个字节（足够判断 magic）
 * @param contentType HTTP Content-Type 响应头（可空）
 * @param url 完整 URL 字符串
 */
fun looksLikeVideo(headBytes: ByteArray, contentType: String?, url: String): Boolean {
    // Magic bytes win over headers, so a mislabeled Content-Type such as application/octet-stream
    // still passes when the content itself is a known container.
    if (headBytes.hasVideoMagic()) return true

    // A null Content-Type becomes empty and fails both tests; the mpegurl substring covers HLS
    // playlist types such as application/vnd.apple.mpegurl.
    val ct = contentType?.lowercase().orEmpty()
    if (ct.startsWith("video/") || ct.contains("mpegurl")) return true

    val path = url.substringBefore("?").substringBefore("#").substringAfterLast("/")
    val ext = if (path.contains(".")) path.substringAfterLast(".").lowercase() else ""
    return ext in VIDEO_EXTENSIONS
}

/**
 * sourceUrl 非空时直接用已保存的 URL 和 headers 短路返回，否则交给 resolver.resolve。
 */
suspend fun resolveOrShortCircuit(
    entity: VideoPartEntity,
    resolver: SourceResolver,
): ResolvedSource {
    // A blank URL, not only an empty one, counts as missing; stored headers are decoded from the
    // JSON written by the manager, and a null headersJson yields no headers.
    if (entity.sourceUrl.isNotBlank()) {
        val headers = entity.headersJson?.let {
            Json.decodeFromString(
                MapSerializer(
                    String.serializer(), String.serializer(),
                ),
                it,
            )
        } ?: emptyMap()
        return ResolvedSource(entity.sourceUrl, headers)
    }
    // Without a stored URL, the source is looked up again from the part's vid, player code and
    // episode.
    return resolver.resolve(entity.vid, entity.playerCode, entity.episodeNum)
}

open class VideoDownloadManager(
    private val client: HttpClient,
    private val mediaCrypto: MediaCrypto,
    private val storageManager: StorageManager,
    private val sourceResolver: SourceResolver,
    private val dao: VideoDownloadDao,
    private val protocolDetector: ProtocolDetector,
    private val baseDownloadDir: Path,
    private val scope: CoroutineScope,
    maxConcurrent: Int = 3,
) {
    private val logger = thisLogger()
    /**
     * Shares the manager's HTTP client and protocol detector, so probing in executeDownload and
     * performSourceRefresh behaves the same.
     */
    private val sourceInspector = DownloadSourceInspector(client, protocolDetector)
    private val scheduler = DownloadScheduler(maxConcurrent, scope)

    fun observeAllTasks(): Flow<List<VideoTaskWithParts>> = dao.observeAllTasks()

    fun observeForegroundDownloadState(): Flow<ForegroundDownloadState> = observeAllTasks().mapForegroundDownloadState(this)

    fun observePartState(partId: Long): Flow<VideoPartState> {
        val partFlow = dao.observePart(partId)
        // The resulting flow throws once the part row is gone, so a collector of a deleted part
        // ends with an error.
        return partFlow.mapPartState(partId)
    }

    open suspend fun addDownload(config: VideoDownloadConfig) {
        addDownloadInternal(
            config = config,
            initialStatus = "QUEUED",
            shouldSchedule = true,
        )
    }

    /**
     * The URL is cleared and nothing is scheduled; the part waits until activateWaitingDownload
     * supplies a source.
     */
    open suspend fun addWaitingDownload(config: VideoDownloadConfig) {
        addDownloadInternal(
            config = config.copy(downloadUrl = ""),
            initialStatus = "WAITING_CREDENTIAL",
            shouldSchedule = false,
        )
    }

    open suspend fun activateWaitingDownload(partId: Long, source: ResolvedSource) {
        // Headers are stored as JSON only when non-empty; an empty map is stored as null.
        val headersJson = source.headers
            .takeIf { it.isNotEmpty() }
            ?.let { Json.encodeToString<Map<String, String>>(it) }
        dao.prepareRetryFromBeginning(
            id = partId,
            sourceUrl = source.url,
            headersJson = headersJson,
            sourceFingerprint = null,
            updatedAt = now(),
        )
        val part = dao.getPart(partId) ?: return
        // The row is reread after the reset, and scheduling happens only when it now reports
        // QUEUED; a missing row or any other status leaves the part unscheduled.
        if (part.status != "QUEUED") return
        scheduleDownload(part)
    }

    private suspend fun addDownloadInternal(
        config: VideoDownloadConfig,
        initialStatus: String,
        shouldSchedule: Boolean,
    ) {
        val now = now()
        logger.i { "addDownload vid=${config.vid} ep=${config.episodeNum} quality=${config.quality} player=${config.playerCode} url=${config.downloadUrl}" }

        // A task row is created only for the first part of a vid; later parts reuse it.
        val existingTask = dao.getTask(config.vid)
        if (existingTask == null) {
            dao.insertTask(
                VideoTaskEntity(config.vid, config.coverUrl, null, now, now, 0L),
            )
        }

        // Example: vid 42, episode 3, quality "1080p", player "abc" gives
        // baseDownloadDir/42/3-1080p-abc.
        val localPath = Path(baseDownloadDir, "${config.vid}/${config.episodeNum}-${config.quality}-${config.playerCode}")
        val part = VideoPartEntity(
            vid = config.vid,
            playerCode = config.playerCode,
            sourceUrl = config.downloadUrl,
            localPath = localPath.toString(),
            protocolType = null,
            mediaFileExt = null,
            status = initialStatus,
            progress = 0f,
            downloadedBytes = 0L,
            totalBytes = 0L,
            hlsSegmentIndex = 0,
            hlsSegmentCount = 0,
            retryCount = 0,
            errorMessage = null,
            updatedAt = now,
            quality = config.quality,
            episodeNum = config.episodeNum,
            headersJson = config.headers
                .takeIf { it.isNotEmpty() }
                ?.let { Json.encodeToString<Map<String, String>>(it) },
        )
        val partId = dao.insertPart(part)
        // The generated row id is copied in because the scheduler keys jobs by part.id.
        val insertedPart = part.copy(id = partId)
        logger.d { "addDownload inserted part id=$partId localPath=$localPath" }

        if (shouldSchedule) {
            scheduleDownload(insertedPart)
        }
    }

    /**
     * Any existing status, including COMPLETED, is overwritten with QUEUED; a missing row does
     * nothing.
     */
    open suspend fun resume(partId: Long) {
        val part = dao.getPart(partId) ?: return
        dao.updateStatus(partId, "QUEUED", now())
        val queuedPart = part.copy(status = "QUEUED")
        scheduleDownload(queuedPart)
    }

    suspend fun pause(partId: Long) {
        // The scheduler job is paused before the row is marked PAUSED.
        scheduler.pause(partId)
        dao.updateStatus(partId, "PAUSED", now())
    }

    open suspend fun deletePart(partId: Long) {
        // The job is cancelled first so it is stopped before its directory and row are removed;
        // the task row goes too once no parts remain.
        scheduler.cancel(partId)
        val part = dao.getPart(partId) ?: return
        deletePartFiles(part)
        dao.deletePart(part)
        cleanupEmptyTask(part.vid)
    }

    /**
     * There are three outcomes. A reusable source while the job is running only swaps the URL and
     * headers in place. A reusable source while idle cancels, keeps the checkpoint and
     * reschedules. Anything else resets the row, deletes the files and reschedules. Throws
     * IllegalArgumentException if the part is missing.
     */
    open suspend fun performSourceRefresh(
        partId: Long,
        fresh: ResolvedSource,
    ) {
        val part = dao.getPart(partId)
            ?: throw IllegalArgumentException("Part not found: $partId")
        val inspected = sourceInspector.inspect(fresh)
        val inspection = inspected.inspection
        val now = now()
        val headersJson = inspected.headers
            .takeIf { it.isNotEmpty() }
            ?.let { Json.encodeToString<Map<String, String>>(it) }
        // Whether the new source still matches the saved checkpoint is judged from the stored part
        // and the fresh inspection.
        val canReuse = canReuseCheckpoint(part, inspection)

        if (canReuse) {
            if (scheduler.isActive(partId)) {
                logger.d { "refreshSource partId=$partId same source while downloading, hot-swap url only" }
                dao.updateSourceCredential(partId, fresh.url, headersJson, now)
                return
            }
        }
        scheduler.cancel(partId)
        if (canReuse) {
            // Throws when a reusable inspection carries no fingerprint.
            val fingerprint = requireNotNull(inspection.fingerprint)
            dao.prepareRetryPreservingCheckpoint(
                partId,
                fresh.url,
                headersJson,
                fingerprint,
                inspection.protocolType,
                inspection.mediaFileExt,
                inspection.hlsSegmentCount,
                now,
            )
            // This copy mirrors the DAO update; scheduleDownload uses only its id, vid and
            // episode, because executeDownload reloads the row anyway.
            val nextPart = part.copy(
                sourceUrl = fresh.url,
                protocolType = inspection.protocolType,
                mediaFileExt = inspection.mediaFileExt,
                status = "QUEUED",
                hlsSegmentCount = inspection.hlsSegmentCount,
                errorMessage = null,
                updatedAt = now,
                headersJson = headersJson,
                sourceFingerprint = fingerprint,
            )
            scheduleDownload(nextPart)
        } else {
            dao.prepareRetryFromBeginning(
                id = partId,
                sourceUrl = fresh.url,
                headersJson = headersJson,
                sourceFingerprint = inspection.fingerprint,
                updatedAt = now,
            )
            val nextPart = part.copy(
                sourceUrl = fresh.url,
                protocolType = null,
                mediaFileExt = null,
                status = "QUEUED",
                progress = 0f,
                downloadedBytes = 0L,
                totalBytes = 0L,
                hlsSegmentIndex = 0,
                hlsSegmentCount = 0,
                retryCount = 0,
                errorMessage = null,
                updatedAt = now,
                headersJson = headersJson,
                sourceFingerprint = inspection.fingerprint,
            )
            // The download is rescheduled even if removing the old files fails
            try {
                // If deletion throws, the part is still scheduled and the exception is then
                // rethrown to the caller.
                deletePartFiles(part)
            } catch (e: Exception) {
                scheduleDownload(nextPart)
                throw e
            }
            scheduleDownload(nextPart)
        }
    }

    /**
     * A FAILED part keeps its files and checkpoint and only waits for credentials again, while a
     * CANCELLED part is wiped and reset. Any other status is left as it is, although its job has
     * already been cancelled.
     */
    open suspend fun prepareWaitingDownload(partId: Long) {
        scheduler.cancel(partId)
        val part = dao.getPart(partId) ?: return
        when (part.status) {
            "FAILED" -> {
                dao.updateStatus(partId, "WAITING_CREDENTIAL", now())
            }
            "CANCELLED" -> {
                val now = now()
                deletePartFiles(part)
                dao.prepareWaitingFromBeginning(
                    id = partId,
                    updatedAt = now,
                )
            }
            else -> return
        }
    }

    open suspend fun purgeStaleRecord(partId: Long) {
        scheduler.cancel(partId)
        val part = dao.getPart(partId) ?: return
        // Unlike deletePart, the part's files on disk are not removed.
        dao.deletePart(part)
        cleanupEmptyTask(part.vid)
    }

    open suspend fun getPlaybackSource(partId: Long): PlaybackSource {
        val part = dao.getPart(partId)
            ?: throw IllegalArgumentException("Part not found: $partId")

        // Only COMPLETED parts can be played; anything else throws IllegalArgumentException.
        if (part.status != "COMPLETED") {
            throw IllegalArgumentException("Part $partId is not completed (status=${part.status})")
        }

        // Playback records the access time on the task, not on the part.
        dao.updateLastAccessed(part.vid, now())

        val localPath = Path(part.localPath)
        return when (part.protocolType) {
            "legacy-hls" -> PlaybackSource.PlainHls(
                playlistPath = Path(localPath, "hls.m3u8"),
                baseDir = localPath,
            )

            "legacy-mp4" -> PlaybackSource.PlainFile(
                path = Path(localPath, "video.mp4"),
            )

            "hls" -> PlaybackSource.EncryptedHls(
                playlistPath = Path(localPath, "playlist.m3u8.enc"),
                baseDir = localPath,
                mediaCrypto = mediaCrypto,
            )

            else -> {
                // encrypted_file
                val ext = part.mediaFileExt ?: "mp4"
                PlaybackSource.EncryptedFile(
                    path = Path(localPath, "video.$ext.enc"),
                    mediaCrypto = mediaCrypto,
                )
            }
        }
    }

    suspend fun init() {
        // Every part the DAO reports as unfinished is set to QUEUED and scheduled again,
        // regardless of the status it had.
        dao.getUnfinishedParts()
            .forEach { part ->
                dao.updateStatus(
                    id = part.id,
                    status = "QUEUED",
                    updatedAt = now(),
                )
                scheduleDownload(part.copy(status = "QUEUED"))
            }
    }

    private suspend fun cleanupEmptyTask(vid: Long) {
        // The task is removed only after its last part is gone.
        if (dao.getPartsForTask(vid).isNotEmpty()) return
        val task = dao.getTask(vid) ?: return
        dao.deleteTask(task)
    }

    private suspend fun scheduleDownload(part: VideoPartEntity) {
        logger.d { "scheduleDownload submit partId=${part.id} vid=${part.vid} ep=${part.episodeNum}" }
        // Ordinary exceptions are retried until ten attempts have failed, so executeDownload runs
        // at most ten times. Unrecoverable errors and JVM Errors stop after one attempt.
        val maxRetries = 10
        scheduler.submit(part.id) {
            var attempt = 0
            while (true) {
                try {
                    // A normal return, including when executeDownload finds no row, ends the job
                    // without writing a failure.
                    executeDownload(part.id)
                    return@submit
                } catch (e: UnrecoverableDownloadException) {
                    // 不可恢复错误不做重试，直接终止
                    logger.e(e) { "download unrecoverable partId=${part.id}, giveup immediately" }
                    dao.updateFailure(part.id, e.message, now())
                    return@submit
                } catch (e: CancellationException) {
                    // Cancellation from pause or cancel must bypass the retry path; this catch
                    // sits before Exception because CancellationException is itself an Exception.
                    throw e
                } catch (e: Error) {
                    // JVM/Native Error（如 UnsatisfiedLinkError、OutOfMemoryError）不应进入重试
                    logger.e(e) { "download fatal linkage/init error partId=${part.id}, giveup immediately" }
                    dao.updateFailure(part.id, "native/link error: ${e.message}", now())
                    return@submit
                } catch (e: Exception) {
                    attempt++
                    if (attempt >= maxRetries) {
                        logger.e(e) { "download giveup partId=${part.id} after $attempt attempts" }
                        dao.updateFailure(part.id, e.message, now())
                        return@submit
                    }
                    // Exponential backoff based on the attempt count before this failure, capped at one minute
                    val delayMs = minOf((1L shl (attempt - 1)) * 1000L, 60_000L)
                    logger.w(e) { "download attempt=$attempt failed partId=${part.id}, retry in ${delayMs}ms" }
                    delay(delayMs)
                }
            }
        }
    }

    private suspend fun executeDownload(partId: Long) {
        // Reloads the row on each attempt, so credentials or checkpoints changed by
        // performSourceRefresh or activateWaitingDownload are picked up.
        var part = dao.getPart(partId) ?: return

        // Step 0: PROBING 探活
        logger.i { "executeDownload start partId=${part.id} PROBING" }
        dao.updateStatus(
            id = part.id,
            status = "PROBING",
            updatedAt = now(),
        )
        val resolved = resolveOrShortCircuit(part, sourceResolver)
        logger.d { "executeDownload partId=${part.id} resolved url=${resolved.url} headers=${resolved.headers.keys}" }

        val inspected = sourceInspector.inspect(resolved)
        val inspection = inspected.inspection
        val probe = inspected.probe
        logger.d { "executeDownload partId=${part.id} probe contentType=${probe.contentType} contentLength=${probe.contentLength} finalUrl=${probe.finalUrl}" }
        val handler = inspected.handler
        // The checkpoint is validated only when some bytes or segments were already saved.
        if (part.downloadedBytes > 0L || part.hlsSegmentIndex > 0) {
            if (!canReuseCheckpoint(part, inspection)) {
                val now = now()
                // The reset keeps the current URL and headers. If deleting the old files fails, a
                // failure is recorded and the exception goes back to the retry loop.
                dao.prepareRetryFromBeginning(
                    id = part.id,
                    sourceUrl = part.sourceUrl,
                    headersJson = part.headersJson,
                    sourceFingerprint = inspection.fingerprint,
                    updatedAt = now,
                )
                try {
                    deletePartFiles(part)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    dao.updateFailure(part.id, e.message, now())
                    throw e
                }
                // The local copy is reset too, so the DownloadContext below resumes from zero
                // bytes and segment 0.
                part = part.copy(
                    protocolType = null,
                    mediaFileExt = null,
                    status = "QUEUED",
                    progress = 0f,
                    downloadedBytes = 0L,
                    totalBytes = 0L,
                    hlsSegmentIndex = 0,
                    hlsSegmentCount = 0,
                    retryCount = 0,
                    errorMessage = null,
                    updatedAt = now,
                    sourceFingerprint = inspection.fingerprint,
                )
            }
        }
        // The latest inspection is persisted on every run, whether or not the checkpoint was kept.
        dao.updateSourceInspection(
            id = part.id,
            sourceFingerprint = inspection.fingerprint,
            protocolType = inspection.protocolType,
            mediaFileExt = inspection.mediaFileExt,
            hlsSegmentCount = inspection.hlsSegmentCount,
            updatedAt = now(),
        )
        logger.i { "executeDownload partId=${part.id} handler=${handler::class.simpleName}, DOWNLOADING" }

        // Step 1: Handler 处理下载
        dao.updateStatus(
            id = part.id,
            status = "DOWNLOADING",
            updatedAt = now(),
        )
        val localPath = Path(part.localPath)
        // The directory is created after any deletion above, so the handler always has a directory
        // to write into.
        SystemFileSystem.createDirectories(localPath)

        // The handler resumes from the saved segment index and byte count, which are both zero
        // after a reset.
        val downloadContext = DownloadContext(
            url = resolved.url,
            headers = inspected.headers.toMutableMap(),
            localDir = localPath,
            probe = probe,
            hlsResumeSegmentIndex = part.hlsSegmentIndex,
            checkpointDownloadedBytes = part.downloadedBytes,
            hlsSource = inspected.hlsSource,
        )

        // Progress is written at most once per 2000 ms, except when the HLS segment index changes.
        // Because the last write time starts at 0, the first callback always writes. Example:
        // callbacks at t, t+500 and t+2100 write at t and t+2100 only.
        var lastProgressWriteTime = 0L
        var lastSavedHlsIndex = part.hlsSegmentIndex
        val progressThrottleMs = 2000L
        val result = handler.download(downloadContext) { progress ->
            val now = now()
            val hlsIndexChanged = progress.hlsSegmentIndex > 0 && progress.hlsSegmentIndex != lastSavedHlsIndex
            if (!hlsIndexChanged && now - lastProgressWriteTime < progressThrottleMs) return@download
            lastProgressWriteTime = now
            if (hlsIndexChanged) lastSavedHlsIndex = progress.hlsSegmentIndex
            val fraction = when {
                // Byte progress takes precedence. Example: 30 of 120 MB gives 0.25, and without a
                // total, 5 of 20 segments also gives 0.25. With neither, the fraction is 0.
                progress.total != null && progress.total > 0 -> progress.downloaded.toFloat() / progress.total.toFloat()
                progress.hlsSegmentCount > 0 -> progress.hlsSegmentIndex.toFloat() / progress.hlsSegmentCount.toFloat()
                else -> 0f
            }
            logger.d { "progress partId=${part.id} ${(fraction * 100).toInt()}% (${progress.downloaded}/${progress.total ?: -1L} bytes, hls ${progress.hlsSegmentIndex}/${progress.hlsSegmentCount})" }
            dao.updateProgress(
                id = part.id,
                progress = fraction,
                downloadedBytes = progress.downloaded,
                totalBytes = progress.total ?: 0L,
                hlsSegmentIndex = progress.hlsSegmentIndex,
                updatedAt = now,
            )
            // Once the handler reports a segment count, the part is marked hls even before it
            // finishes.
            if (progress.hlsSegmentCount > 0) {
                dao.updateProtocolInfo(
                    id = part.id,
                    protocolType = "hls",
                    mediaFileExt = null,
                    hlsSegmentCount = progress.hlsSegmentCount,
                    updatedAt = now,
                )
            }
        }

        when (result) {
            is DownloadResult.Success -> {
                if (result.skippedSegmentIndices.isNotEmpty()) {
                    logger.w { "executeDownload COMPLETED_WITH_SKIPPED_SEGMENTS partId=${part.id} indices=${result.skippedSegmentIndices}" }
                }
                logger.i { "executeDownload COMPLETED partId=${part.id} bytes=${result.totalBytes} protocol=${result.protocolType}" }
                // For HLS with a known count, the final index equals the segment count. Otherwise
                // it is the last saved index, which stays at its starting value (0 for a fresh
                // download) when no segments were reported.
                val hlsSegmentCount = if (result.protocolType == "hls" && inspection.hlsSegmentCount > 0) {
                    inspection.hlsSegmentCount
                } else {
                    lastSavedHlsIndex
                }
                dao.updateProgress(
                    id = part.id,
                    progress = 1f,
                    downloadedBytes = result.totalBytes,
                    totalBytes = result.totalBytes,
                    hlsSegmentIndex = hlsSegmentCount,
                    updatedAt = now(),
                )
                dao.updateProtocolInfo(
                    part.id,
                    result.protocolType,
                    result.mediaFileExt,
                    inspection.hlsSegmentCount,
                    now(),
                )
            }
            is DownloadResult.Failed -> {
                logger.w(result.error) { "executeDownload FAILED partId=${part.id} resumable=${result.resumable}" }
                // A non-resumable failure becomes UnrecoverableDownloadException so
                // scheduleDownload gives up at once; a resumable error is rethrown and retried.
                if (!result.resumable) {
                    throw UnrecoverableDownloadException(result.error.message ?: "unrecoverable download failure")
                }
                throw result.error
            }
        }

        // Step 2: 写入完成状态
        dao.updateStatus(
            id = part.id,
            status = "COMPLETED",
            updatedAt = now(),
        )
        // The finished part's byte count is passed to the task's size.
        dao.updateTaskSize(part.vid, result.totalBytes)
    }

    open suspend fun refreshSourceAndResume(
        partId: Long,
        fresh: ResolvedSource,
    ) {
        // Delegates to performSourceRefresh.
        performSourceRefresh(partId, fresh)
    }

    private suspend fun deletePartFiles(part: VideoPartEntity) {
        val partDir = Path(part.localPath)
        // Removes the whole part directory recursively through the storage manager.
        storageManager.deleteRecursively(partDir)
    }

    /**
     * Timestamps for every DAO write are epoch milliseconds.
     */
    private fun now(): Long = Clock.System.now().toEpochMilliseconds()

    companion object
}

/** The row's state for observers; a part that does not exist (any more) is an error. */
private fun Flow<VideoPartEntity?>.mapPartState(partId: Long): Flow<VideoPartState> = map { part ->
    requireNotNull(part) { "Part not found: $partId" }.let {
        VideoPartState(
            id = it.id,
            status = it.status,
            progress = it.progress,
            downloadedBytes = it.downloadedBytes,
            totalBytes = it.totalBytes,
            hlsSegmentIndex = it.hlsSegmentIndex,
            hlsSegmentCount = it.hlsSegmentCount,
            errorMessage = it.errorMessage,
        )
    }
}
