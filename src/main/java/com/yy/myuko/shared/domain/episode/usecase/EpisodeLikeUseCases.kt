/*
 * Wraps each like call of EpisodeLikeRepository in a use case that forwards its arguments
 * unchanged and maps a DomainError on the left to GenericError with mapLeftGenericError; success
 * values come back as the repository returned them.
 */
package com.yy.myuko.shared.domain.episode.usecase

import arrow.core.Either
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.mapLeftGenericError
import com.yy.myuko.shared.domain.episode.model.EpisodeItemLikeStatus
import com.yy.myuko.shared.domain.episode.model.LikeStatus
import com.yy.myuko.shared.domain.episode.repository.EpisodeLikeRepository

/** 切换整部视频的点赞。 */
class ToggleLikeUseCase(
    private val repository: EpisodeLikeRepository,
) {
    suspend operator fun invoke(videoId: String): Either<GenericError, LikeStatus> =
        repository.toggleVideoLike(videoId).mapLeftGenericError()
}

/** 读取某一集的点赞状态与点赞数。 */
class GetEpisodeItemEngagementUseCase(
    private val repository: EpisodeLikeRepository,
) {
    suspend operator fun invoke(videoId: String, episodeNum: Int): Either<GenericError, EpisodeItemLikeStatus> =
        repository.getEpisodeItemLike(videoId, episodeNum).mapLeftGenericError()
}

/** 切换某一集的点赞。 */
class ToggleEpisodeItemLikeUseCase(
    private val repository: EpisodeLikeRepository,
) {
    /**
     * The playerCode reaches the repository only when toggling; the matching read in
     * GetEpisodeItemEngagementUseCase addresses an episode by video id and number alone.
     */
    suspend operator fun invoke(
        videoId: String,
        episodeNum: Int,
        playerCode: String,
    ): Either<GenericError, EpisodeItemLikeStatus> =
        repository.toggleEpisodeItemLike(videoId, episodeNum, playerCode).mapLeftGenericError()
}
