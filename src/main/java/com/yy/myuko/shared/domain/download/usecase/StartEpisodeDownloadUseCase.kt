/*
 * Queues the download of a single episode through three public entry points, each of which first
 * fetches the video's details and then writes three metadata snapshots to the media library.
 * invoke asks the download repository to resolve the download, while startResolvedDownload uses a
 * result the caller already resolved; both pass into enqueueResolvedDownload for the storage check
 * and addDownload. enqueueWaitingDownload skips resolution and the storage check and calls
 * addWaitingDownload instead. Each method builds its Either in an either block, so the first Left
 * from fetching details, resolving, the storage check or the manager call ends the flow, while
 * failed snapshot writes are only logged.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.videodownload.VideoDownloadConfig
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.feature.storagemanager.SpaceCheckResult
import com.yy.myuko.feature.storagemanager.StorageManager
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.error.toDownloadError
import com.yy.myuko.shared.domain.download.model.DownloadResolveResult
import com.yy.myuko.shared.domain.media.mapper.toMediaDetailSnapshot
import com.yy.myuko.shared.domain.media.mapper.toPlaySourceSnapshots
import com.yy.myuko.shared.domain.media.model.EpisodeSnapshot
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.video.VideoRepository
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers

/**
 * 启动单集下载用例。
 * 解析下载信息 → 检查存储空间 → 写穿元数据快照 → 添加到下载队列。
 */
class StartEpisodeDownloadUseCase(
    private val downloadRepo: DownloadRepository,
    private val videoRepository: VideoRepository,
    private val videoDownloadManager: VideoDownloadManager,
    private val storageManager: StorageManager,
    private val mediaLibraryRepository: MediaLibraryRepository,
) {
    /**
     * Used only by writeMediaSnapshots, to record failed upserts as warnings.
     */
    private val logger = thisLogger()

    /**
     * 已解析好 URL 后的下载流程：空间检查 → 写穿快照 → addDownload。
     * invoke / startResolvedDownload 共用。
     */
    private suspend fun enqueueResolvedDownload(
        vid: Long,
        mediaId: String,
        episodeIndex: Int,
        episodeId: String,
        quality: VideoQuality,
        resolveResult: DownloadResolveResult,
        details: VideoDetailWithPlayers,
    ): Either<DownloadError, Unit> = either {
        // 未知大小不做空间检查；仅 Insufficient 才拒绝。
        resolveResult.estimatedSize?.let { required ->
            when (val check = storageManager.checkSpace(required.toLong())) {
                // Sufficient yields Unit and the flow goes on, while Insufficient raises inside
                // the either block, so the snapshots are not written and nothing is queued; the
                // error carries the manager's own required and available values.
                SpaceCheckResult.Sufficient -> Unit
                is SpaceCheckResult.Insufficient ->
                    raise(DownloadError.StorageInsufficient(check.required, check.available))
            }
        }

        // Snapshots are written after the storage check but before addDownload, so if addDownload
        // then fails, the metadata stays in the library.
        writeMediaSnapshots(vid, details, mediaId, episodeIndex, episodeId)

        // addDownload 的非致命异常转为 StartDownloadFailed
        Either.catch {
            // Either.catch turns a thrown non-fatal exception into a Left, and bind makes that the
            // block's result; a null exception message falls back to the fixed text.
            videoDownloadManager.addDownload(
                VideoDownloadConfig(
                    vid = vid,
                    coverUrl = details.coverUrl,
                    playerCode = mediaId,
                    episodeNum = episodeIndex,
                    quality = quality.code,
                    downloadUrl = resolveResult.downloadUrl,
                    estimatedSize = resolveResult.estimatedSize,
                    headers = resolveResult.headers,
                ),
            )
        }.mapLeft { DownloadError.StartDownloadFailed(it.message ?: "addDownload failed") }
            .bind()
    }

    /**
     * 写穿三个元数据 upsert；失败只记警告日志，不中断后续写入。
     */
    private suspend fun writeMediaSnapshots(
        vid: Long,
        details: VideoDetailWithPlayers,
        mediaId: String,
        episodeIndex: Int,
        episodeId: String,
    ) {
        // video_detail 元数据
        val detailSnapshot = details.toMediaDetailSnapshot(videoId = vid)
        // Each upsert returns an Either whose Left is only logged through onLeft and then dropped,
        // so the next upsert still runs and this method never fails its caller.
        mediaLibraryRepository.upsertVideoDetail(detailSnapshot, MediaSnapshotSource.DETAIL)
            .onLeft { db ->
                logger.w { "下载写穿 video_detail 失败 vid=$vid: $db" }
            }

        // video_play_source 全源列表
        val playSources = details.toPlaySourceSnapshots()
        // The full play source list from the details is passed with replaceExisting = true.
        mediaLibraryRepository.upsertPlaySources(vid, playSources, replaceExisting = true)
            .onLeft { db ->
                logger.w { "下载写穿 video_play_source 失败 vid=$vid: $db" }
            }

        // video_episode 单集
        val episodeSnapshot = listOf(
            EpisodeSnapshot(episodeNum = episodeIndex, episodeName = episodeId),
        )
        // Only the one requested episode is written, as a single-element list, so it is added to
        // the source's episodes rather than replacing them.
        mediaLibraryRepository.upsertEpisodes(vid, mediaId, episodeSnapshot, replaceExisting = false)
            .onLeft { db ->
                logger.w { "下载写穿 video_episode 失败 vid=$vid ep=$episodeIndex: $db" }
            }
    }

    /**
     * 占位下载：写穿元数据 + addWaitingDownload(无 url/headers)，不调用 resolveDownload，也不做存储空间检查。
     */
    suspend fun enqueueWaitingDownload(
        vid: Long,
        mediaId: String,
        title: String,
        episodeIndex: Int,
        episodeId: String,
        quality: VideoQuality,
    ): Either<DownloadError, Unit> = either {
        // 拉详情拿 coverUrl 并写穿三快照
        val details = videoRepository.getVideoDetailWithPlayers(vid.toString())
            .mapLeft { toDownloadError(it) }
            .bind()

        // The same snapshot write as on the resolved path, so a waiting entry has its metadata in
        // the library before it is queued.
        writeMediaSnapshots(vid, details, mediaId, episodeIndex, episodeId)

        // Exceptions from addWaitingDownload are caught and mapped the same way as on the resolved
        // path.
        Either.catch {
            // estimatedSize and headers are not passed here, so they keep VideoDownloadConfig's
            // defaults.
            videoDownloadManager.addWaitingDownload(
                VideoDownloadConfig(
                    vid = vid,
                    coverUrl = details.coverUrl,
                    playerCode = mediaId,
                    episodeNum = episodeIndex,
                    quality = quality.code,
                    // 占位阶段尚无下载地址，置空字符串
                    downloadUrl = "",
                ),
            )
        }.mapLeft { DownloadError.StartDownloadFailed(it.message ?: "addWaitingDownload failed") }
            .bind()
    }

    /**
     * 使用调用方已解析好的 [DownloadResolveResult] 入队，不再重复 resolve。
     */
    suspend fun startResolvedDownload(
        vid: Long,
        mediaId: String,
        title: String,
        episodeIndex: Int,
        episodeId: String,
        quality: VideoQuality,
        resolveResult: DownloadResolveResult,
    ): Either<DownloadError, Unit> = either {
        val details = videoRepository.getVideoDetailWithPlayers(vid.toString())
            .mapLeft { toDownloadError(it) }
            .bind()
        // bind passes any Left from enqueueResolvedDownload through unchanged.
        enqueueResolvedDownload(vid, mediaId, episodeIndex, episodeId, quality, resolveResult, details).bind()
    }

    /**
     * Runs the full flow in a fixed order: details are fetched first, so if that fails,
     * resolveDownload is never called.
     */
    suspend operator fun invoke(
        vid: Long,
        mediaId: String,
        title: String,
        episodeIndex: Int,
        episodeId: String,
        quality: VideoQuality,
    ): Either<DownloadError, Unit> = either {
        // 先拉详情拿 coverUrl + 全源列表
        val details = videoRepository.getVideoDetailWithPlayers(vid.toString())
            .mapLeft { toDownloadError(it) }
            .bind()

        // 解析下载信息
        val resolveResult = downloadRepo.resolveDownload(
            vid,
            mediaId,
            episodeIndex,
            quality,
        ).bind()

        // The freshly resolved result is passed here, so its estimatedSize decides whether the
        // storage check runs; for example, a null size skips the check entirely.
        enqueueResolvedDownload(
            vid = vid,
            mediaId = mediaId,
            episodeIndex = episodeIndex,
            episodeId = episodeId,
            quality = quality,
            resolveResult = resolveResult,
            details = details,
        ).bind()
    }
}
