package com.yy.myuko.shared.data.cache.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.business.videodownload.persistence.VideoCacheLookup
import com.yy.myuko.business.videodownload.persistence.VideoPartEntity
import com.yy.myuko.shared.data.cache.mapper.toDomain
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.cache.model.CachedPlayerCodeInfo
import com.yy.myuko.shared.domain.cache.model.CachedVideoMeta
import com.yy.myuko.shared.domain.cache.repository.CachedPlayRepository
import com.yy.myuko.shared.domain.media.model.MediaNamePlaceholders
import com.yy.myuko.shared.domain.media.repository.MediaLibraryRepository
import com.yy.myuko.shared.domain.playback.model.VideoQuality
import com.yy.myuko.shared.domain.video.model.LocalOnlyVideoId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

/**
 * [CachedPlayRepository] over the download tables: each part becomes a [CachedEpisodeEntry], named
 * from the media library (play source and episode names) with placeholders where it has none.
 */
class CachedPlayRepositoryImpl(
    private val videoCacheLookup: VideoCacheLookup,
    private val videoDownloadManager: VideoDownloadManager,
    private val mediaLibraryRepository: MediaLibraryRepository,
) : CachedPlayRepository {

    /**
     * Player names are keyed by playerCode. If two sources share a code, associate keeps the last
     * one.
     */
    override suspend fun listCachesByVideo(videoId: Long): Either<DomainError, List<CachedEpisodeEntry>> = dbCall {
        val playerNames = mediaLibraryRepository.listPlaySources(videoId).associate { it.playerCode to it.playerName }
        val episodeNames = mediaLibraryRepository.getEpisodeNamesByVideo(videoId)
        videoCacheLookup.listPartsByVideo(videoId).map { it.toEntry(playerNames, episodeNames) }
    }

    /**
     * combine waits until each of the three flows has emitted once. After that it emits again
     * whenever any of them emits, and every entry is rebuilt each time.
     */
    override fun observeVideoCaches(videoId: Long): Flow<List<CachedEpisodeEntry>> =
        combine(
            videoCacheLookup.observePartsByVideo(videoId),
            mediaLibraryRepository.observePlaySources(videoId),
            mediaLibraryRepository.observeEpisodeNamesByVideo(videoId),
        ) { parts, sources, episodeNames ->
            val playerNames = sources.associate { it.playerCode to it.playerName }
            parts.map { it.toEntry(playerNames, episodeNames) }
        }

    override suspend fun findCache(
        videoId: Long,
        episodeNo: Int,
        quality: VideoQuality,
        playerCode: String,
    ): CachedEpisodeEntry? {
        // Returns null when no part matches this video, episode, quality code and player code. In
        // that case the media library is never queried.
        val part = videoCacheLookup.findPart(videoId, episodeNo, quality.code, playerCode) ?: return null
        val playerNames = mediaLibraryRepository.listPlaySources(videoId).associate { it.playerCode to it.playerName }
        return part.toEntry(playerNames, mediaLibraryRepository.getEpisodeNamesByVideo(videoId))
    }

    /**
     * Each player code with at least one COMPLETED part appears once, in first-seen order. Its
     * name falls back to MediaNamePlaceholders.playerName when the library has none. Example:
     * parts (A, COMPLETED), (A, COMPLETED), (B, any other status) give a single entry, for A.
     */
    override suspend fun listCachedPlayerCodes(videoId: Long): Either<DomainError, List<CachedPlayerCodeInfo>> = dbCall {
        val playerNames = mediaLibraryRepository.listPlaySources(videoId).associate { it.playerCode to it.playerName }
        videoCacheLookup.listPartsByVideo(videoId)
            .filter { it.status == "COMPLETED" }
            .map { it.playerCode }
            .distinct()
            .map { code -> CachedPlayerCodeInfo(code, playerNames[code] ?: MediaNamePlaceholders.playerName(code)) }
    }

    override suspend fun hasCachedEpisode(videoId: Long, episodeNo: Int): Either<DomainError, Boolean> = dbCall {
        // True when any part of this episode number is COMPLETED, whatever its quality or player
        // code. Parts still in progress do not count.
        videoCacheLookup.listPartsByVideo(videoId).any { it.episodeNum == episodeNo && it.status == "COMPLETED" }
    }

    /** Null when nothing of the video is on the device. */
    override suspend fun getCachedVideoMeta(videoId: Long): Either<DomainError, CachedVideoMeta?> = dbCall {
        // Any part row of the video, whatever its status, is enough to go on. With no rows the
        // result is null and the media library is never asked.
        if (videoCacheLookup.listPartsByVideo(videoId).isEmpty()) return@dbCall null
        val detail = mediaLibraryRepository.getVideoDetail(videoId)
        // When the library has no detail, the meta is still built, with an empty title and cover
        // URL and a null local path and aspect ratio.
        CachedVideoMeta(
            videoId = videoId,
            title = detail?.title.orEmpty(),
            coverUrl = detail?.coverUrl.orEmpty(),
            coverLocalPath = detail?.coverLocalPath,
            defaultAspectRatio = detail?.defaultAspectRatio,
            isLocalOnly = LocalOnlyVideoId.isSentinel(videoId),
        )
    }

    /** Drops the finished parts of the video whose files are gone. */
    override suspend fun purgeStale(videoId: Long) {
        // Only COMPLETED parts are checked against the file system. Each one whose localPath no
        // longer exists is purged through the download manager, one after another.
        videoCacheLookup.listPartsByVideo(videoId)
            .filter { it.status == "COMPLETED" && !SystemFileSystem.exists(Path(it.localPath)) }
            .forEach { videoDownloadManager.purgeStaleRecord(it.id) }
    }

    private suspend fun VideoPartEntity.toEntry(
        playerNames: Map<String, String>,
        episodeNames: Map<String, Map<Int, String>>,
    ): CachedEpisodeEntry = toDomain(
        manager = videoDownloadManager,
        playerTitle = playerNames[playerCode],
        episodeTitle = episodeNames[playerCode]?.get(episodeNum),
    )

    /**
     * Either.catch wraps any non-fatal throwable from block as DomainError.Persistence. Fatal
     * throwables, cancellation among them, are rethrown rather than wrapped.
     */
    private suspend fun <T> dbCall(block: suspend () -> T): Either<DomainError, T> =
        Either.catch { block() }.mapLeft { DomainError.Persistence(it) }
}
