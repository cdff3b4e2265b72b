/*
 * Backs batch downloads with the video download engine. start and enqueueWaiting first look up a
 * part by video, episode, quality code and play source. An existing part is reused and driven
 * through the engine. Otherwise the episode use case writes a new row, and the part is looked up
 * again to get its id. observe turns the engine's string status into BatchDownloadTaskStatus, and
 * engine exceptions in start, enqueueWaiting and refresh become StartDownloadFailed.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.business.videodownload.VideoPartState
import com.yy.myuko.business.videodownload.persistence.VideoCacheLookup
import com.yy.myuko.business.videodownload.persistence.VideoPartEntity
import com.yy.myuko.business.videodownload.source.ResolvedSource
import com.yy.myuko.shared.domain.download.BatchDownloadTaskStarter
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadCredential
import com.yy.myuko.shared.domain.download.model.BatchDownloadLocalState
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadTaskStatus
import com.yy.myuko.shared.domain.download.model.DownloadResolveResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * [BatchDownloadTaskStarter] over the download engine: a task is one `video_part` row, whose id is
 * the task id. A task first waits for its credential; the credential's URL then starts it, and a
 * renewed credential swaps the URL of the running part.
 */
class DefaultBatchDownloadTaskStarter(
    private val startEpisodeDownloadUseCase: StartEpisodeDownloadUseCase,
    private val videoManager: VideoDownloadManager,
    private val videoCacheLookup: VideoCacheLookup,
    private val terminator: BatchDownloadTaskTerminator,
) : BatchDownloadTaskStarter {

    /**
     * Each engine state is mapped through toLocalState. An IllegalArgumentException is replaced by
     * one CANCELLED state with no error message, after which the flow completes; any other error
     * is rethrown.
     */
    override fun observe(taskId: Long): Flow<BatchDownloadLocalState> =
        videoManager.observePartState(taskId)
            .map { it.toLocalState() }
            // A part that is gone was deleted by the user.
            .catch { error ->
                if (error !is IllegalArgumentException) throw error
                emit(BatchDownloadLocalState(BatchDownloadTaskStatus.CANCELLED, null))
            }

    /**
     * Suspends until observe emits its first state, so a deleted part yields CANCELLED instead of
     * throwing.
     */
    override suspend fun currentState(taskId: Long): BatchDownloadLocalState = observe(taskId).first()

    /**
     * There is no Either here, so anything the engine throws reaches the caller.
     */
    override suspend fun pause(taskId: Long) {
        videoManager.pause(taskId)
    }

    /**
     * Starts through the use case's own path without a credential and returns Unit, so no task id
     * comes back.
     */
    override suspend fun startLegacy(
        batchDownloadRequest: BatchDownloadRequest,
        episodeNo: Int,
    ): Either<DownloadError, Unit> = startEpisodeDownloadUseCase(
        vid = batchDownloadRequest.videoId,
        mediaId = batchDownloadRequest.playerCode,
        title = batchDownloadRequest.playerName,
        episodeIndex = episodeNo,
        episodeId = batchDownloadRequest.episodeName(episodeNo),
        quality = batchDownloadRequest.quality,
    )

    override suspend fun start(
        batchDownloadRequest: BatchDownloadRequest,
        episodeNo: Int,
        batchDownloadCredential: BatchDownloadCredential,
    ): Either<DownloadError, Long> = either {
        // Only the reuse branch uses this source; a new download gets the same URL through
        // DownloadResolveResult instead.
        val source = ResolvedSource(batchDownloadCredential.downloadUrl, emptyMap())
        val existing = findPart(batchDownloadRequest, episodeNo)
        if (existing != null) {
            Either.catch {
                // A WAITING_CREDENTIAL part is activated with the URL. A COMPLETED part is left
                // alone but still returns its id. Every other status, FAILED, CANCELLED and PAUSED
                // included, has its URL replaced and is resumed. Any exception becomes
                // StartDownloadFailed, carrying its message or the fallback text.
                when (existing.status) {
                    "WAITING_CREDENTIAL" -> videoManager.activateWaitingDownload(existing.id, source)
                    "COMPLETED" -> Unit
                    else -> videoManager.refreshSourceAndResume(existing.id, source)
                }
            }.mapLeft { DownloadError.StartDownloadFailed(it.message ?: "下载任务启动失败") }.bind()
            return@either existing.id
        }
        // The bound result is discarded and the id is read back by the lookup below. If a write
        // can't be found again with the same four keys, StartDownloadFailed is raised.
        startEpisodeDownloadUseCase.startResolvedDownload(
            vid = batchDownloadRequest.videoId,
            mediaId = batchDownloadRequest.playerCode,
            title = batchDownloadRequest.playerName,
            episodeIndex = episodeNo,
            episodeId = batchDownloadRequest.episodeName(episodeNo),
            quality = batchDownloadRequest.quality,
            resolveResult = DownloadResolveResult(batchDownloadCredential.downloadUrl),
        ).bind()
        findPart(batchDownloadRequest, episodeNo)?.id ?: raise(DownloadError.StartDownloadFailed("下载任务未写入"))
    }

    /**
     * Reserves a task for an episode whose credential is not yet known and returns the part id. A
     * later start for the same episode finds this part and, if it is still WAITING_CREDENTIAL,
     * activates it.
     */
    override suspend fun enqueueWaiting(
        batchDownloadRequest: BatchDownloadRequest,
        episodeNo: Int,
    ): Either<DownloadError, Long> = either {
        val existing = findPart(batchDownloadRequest, episodeNo)
        if (existing != null) {
            // Failed and cancelled parts wait for a new credential; others are left as they are.
            Either.catch { videoManager.prepareWaitingDownload(existing.id) }
                .mapLeft { DownloadError.StartDownloadFailed(it.message ?: "下载任务启动失败") }
                .bind()
            return@either existing.id
        }
        // The use case creates new parts in the waiting state, and, as in start, the id comes from
        // a second lookup.
        startEpisodeDownloadUseCase.enqueueWaitingDownload(
            vid = batchDownloadRequest.videoId,
            mediaId = batchDownloadRequest.playerCode,
            title = batchDownloadRequest.playerName,
            episodeIndex = episodeNo,
            episodeId = batchDownloadRequest.episodeName(episodeNo),
            quality = batchDownloadRequest.quality,
        ).bind()
        findPart(batchDownloadRequest, episodeNo)?.id ?: raise(DownloadError.StartDownloadFailed("下载任务未写入"))
    }

    /**
     * Replaces the URL of taskId and resumes it without checking its status; a throw becomes
     * StartDownloadFailed with the message or the refresh fallback text.
     */
    override suspend fun refresh(
        taskId: Long,
        batchDownloadCredential: BatchDownloadCredential,
    ): Either<DownloadError, Unit> = Either.catch {
        videoManager.refreshSourceAndResume(taskId, ResolvedSource(batchDownloadCredential.downloadUrl, emptyMap()))
    }.mapLeft { DownloadError.StartDownloadFailed(it.message ?: "下载凭证更新失败") }

    /**
     * Hands the task and its reason to the injected terminator.
     */
    override suspend fun terminate(taskId: Long, reason: String) {
        terminator(taskId, reason)
    }

    /** Episodes of this play source already on the device or on their way (failed ones excluded). */
    override suspend fun existingEpisodes(batchDownloadRequest: BatchDownloadRequest): Set<Int> =
        videoCacheLookup.listPartsByVideo(batchDownloadRequest.videoId)
            .filter { it.playerCode == batchDownloadRequest.playerCode && it.status !in GONE_STATUSES }
            .mapTo(HashSet()) { it.episodeNum }

    /**
     * The quality code is part of the key, so one episode at two qualities is two parts, whereas
     * existingEpisodes ignores quality.
     */
    private suspend fun findPart(request: BatchDownloadRequest, episodeNo: Int): VideoPartEntity? =
        videoCacheLookup.findPart(request.videoId, episodeNo, request.quality.code, request.playerCode)

    /**
     * Takes the name of the first listed episode with this number, or an empty name when the
     * request doesn't list it.
     */
    private fun BatchDownloadRequest.episodeName(episodeNo: Int): String =
        episodes.firstOrNull { it.episodeNum == episodeNo }?.episodeName.orEmpty()

    /**
     * Five status strings map one to one; any other string is reported as DOWNLOADING, and the
     * error message passes through unchanged.
     */
    private fun VideoPartState.toLocalState(): BatchDownloadLocalState = BatchDownloadLocalState(
        status = when (status) {
            "WAITING_CREDENTIAL" -> BatchDownloadTaskStatus.WAITING
            "COMPLETED" -> BatchDownloadTaskStatus.COMPLETED
            "FAILED" -> BatchDownloadTaskStatus.FAILED
            "CANCELLED" -> BatchDownloadTaskStatus.CANCELLED
            "PAUSED" -> BatchDownloadTaskStatus.PAUSED
            else -> BatchDownloadTaskStatus.DOWNLOADING
        },
        errorMessage = errorMessage,
    )

    private companion object {
        // Parts in these states don't count in existingEpisodes, so their episodes can be chosen
        // again.
        val GONE_STATUSES = setOf("FAILED", "CANCELLED")
    }
}
