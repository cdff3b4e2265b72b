/*
 * Declares the like calls behind the like use cases; each suspends and reports failure as
 * DomainError on the left of Either. Video likes are read in batches by id and toggled one video
 * at a time, while episode likes are addressed by video id plus episode number.
 */
package com.yy.myuko.shared.domain.episode.repository

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.domain.episode.model.EpisodeItemLikeStatus
import com.yy.myuko.shared.domain.episode.model.LikeStatus

/**
 * 点赞：整部视频的点赞（互动接口）与单集点赞。
 */
interface EpisodeLikeRepository {
    /** 当前用户对这些视频是否点过赞。 */
    suspend fun getVideoLikedStatus(videoIds: List<String>): Either<DomainError, Map<String, Boolean>>

    /** 切换视频点赞，返回新状态与点赞数。 */
    suspend fun toggleVideoLike(videoId: String): Either<DomainError, LikeStatus>

    /**
     * Unlike toggleEpisodeItemLike, this read takes no playerCode.
     */
    suspend fun getEpisodeItemLike(videoId: String, episodeNum: Int): Either<DomainError, EpisodeItemLikeStatus>

    /** 切换单集点赞，返回新状态与点赞数。 */
    suspend fun toggleEpisodeItemLike(
        videoId: String,
        episodeNum: Int,
        playerCode: String,
    ): Either<DomainError, EpisodeItemLikeStatus>
}
