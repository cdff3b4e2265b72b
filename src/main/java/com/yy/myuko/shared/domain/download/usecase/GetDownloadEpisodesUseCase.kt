/*
 * Asks the repository for the episodes of one video under one play source, given videoId and
 * playerCode, and returns its Either untouched.
 */
package com.yy.myuko.shared.domain.download.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.download.DownloadRepository
import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.DownloadEpisodesResult

/** 某播放源下可下载的剧集。 */
class GetDownloadEpisodesUseCase(
    private val repository: DownloadRepository,
) {
    suspend operator fun invoke(videoId: Long, playerCode: String): Either<DownloadError, DownloadEpisodesResult> =
        repository.getDownloadEpisodes(videoId, playerCode)
}
