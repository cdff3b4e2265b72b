/*
 * Fetches the qualities offered for one episode, source and index, and turns them into download
 * options. Playback errors are mapped into download errors.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.DownloadQualityOption
import com.yy.myuko.shared.domain.playback.PlaybackResolveRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError

class GetDownloadEpisodeQualitiesUseCase(
    private val playbackResolveRepository: PlaybackResolveRepository,
) {
    suspend operator fun invoke(
        episodeId: Long,
        source: String,
        index: Int,
    ): Either<DownloadError, List<DownloadQualityOption>> = either {
        // The episode id is passed as its decimal string. bind ends the either block early with
        // the mapped error.
        val result = playbackResolveRepository
            .getQualities(
                episodeId.toString(),
                source,
                index,
            )
            .mapLeft { it.toDownloadErrorForQualities() }
            .bind()
        // An empty list counts as a failure, so callers never get a successful empty result.
        if (result.qualities.isEmpty()) {
            raise(DownloadError.NetworkFailed("该集暂无可下载清晰度"))
        }
        result.qualities.map { DownloadQualityOption(it) }
    }
}

/** 清晰度查询失败：登录与会员限制单独提示，其余按网络失败展示原因。 */
private fun PlaybackError.toDownloadErrorForQualities(): DownloadError = when (this) {
    // Login and VIP limits map to their own errors, Generic keeps its wrapped error, and every
    // other case becomes NetworkFailed carrying the playback error's message.
    PlaybackError.LoginRequired -> DownloadError.UserNotLoggedIn
    is PlaybackError.Quality.VipRequired -> DownloadError.VipRequired
    is PlaybackError.Generic -> DownloadError.Generic(error)
    else -> DownloadError.NetworkFailed(message)
}
