package com.yy.myuko.shared.domain.download

import arrow.core.Either
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.CacheListData
import com.yy.myuko.shared.domain.download.model.DownloadEpisodesResult
import com.yy.myuko.shared.domain.download.model.DownloadQuota
import com.yy.myuko.shared.domain.download.model.DownloadResolveResult
import com.yy.myuko.shared.domain.playback.model.VideoQuality

/**
 * The download API: the episodes one may download, the daily quota, the server's cache list, and
 * the media URL of one episode.
 */
interface DownloadRepository {
    suspend fun getDownloadEpisodes(videoId: Long, playerCode: String): Either<DownloadError, DownloadEpisodesResult>

    suspend fun getDownloadQuota(): Either<DownloadError, DownloadQuota>

    suspend fun getCacheList(): Either<DownloadError, CacheListData>

    suspend fun resolveDownload(
        vid: Long,
        playerCode: String,
        episodeNum: Int,
        quality: VideoQuality,
    ): Either<DownloadError, DownloadResolveResult>
}
