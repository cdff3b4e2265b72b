package com.yy.myuko.shared.data.download

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.download.api.DownloadApi
import com.yy.myuko.shared.data.download.mapper.toDomain
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.error.toDownloadError
import com.yy.myuko.shared.domain.download.model.CacheListData
import com.yy.myuko.shared.domain.download.model.DownloadEpisodesResult
import com.yy.myuko.shared.domain.download.model.DownloadQuota
import com.yy.myuko.shared.domain.download.model.DownloadResolveResult
import com.yy.myuko.shared.domain.playback.model.VideoQuality

/**
 * Only resolveDownload in this file uses this mapping. The check is on the exact status 500, so
 * other 5xx codes take the general path.
 */
internal fun DomainError.toResolveDownloadError(): DownloadError {
    // An HTTP 500 while resolving a download maps to SourceUnavailable; every other error
    // takes the general mapping.
    if (this is DomainError.Network.Http && code == 500) {
        return DownloadError.SourceUnavailable
    }
    return toDownloadError()
}

/**
 * [DownloadRepository] over [DownloadApi]. The episode key of `download/episodes` is the play
 * source's code; that of `download/resolve` names the source and the episode as `code:number`.
 */
class DownloadRepositoryImpl(
    private val api: DownloadApi,
) : DownloadRepository {

    override suspend fun getDownloadEpisodes(
        videoId: Long,
        playerCode: String,
    ): Either<DownloadError, DownloadEpisodesResult> =
        api.getDownloadEpisodes(videoId, playerCode).map { it.toDomain() }.mapLeft { it.toDownloadError() }

    override suspend fun getDownloadQuota(): Either<DownloadError, DownloadQuota> =
        api.getDownloadQuota().map { it.toDomain() }.mapLeft { it.toDownloadError() }

    override suspend fun getCacheList(): Either<DownloadError, CacheListData> =
        api.getCacheList().map { it.toDomain() }.mapLeft { it.toDownloadError() }

    /**
     * Builds the combined episode key with a string template; for example, playerCode "p1" with
     * episodeNum 12 gives "p1:12". Quality travels as its rank rather than its code, and orderNo
     * is always null from this path.
     */
    override suspend fun resolveDownload(
        vid: Long,
        playerCode: String,
        episodeNum: Int,
        quality: VideoQuality,
    ): Either<DownloadError, DownloadResolveResult> =
        api.resolveDownload(
            videoId = vid,
            episodeKey = "$playerCode:$episodeNum",
            videoQuality = quality.rank,
            orderNo = null,
        ).map { it.toDomain() }.mapLeft { it.toResolveDownloadError() }
}
