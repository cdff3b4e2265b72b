package com.yy.myuko.shared.domain.engagement.usecase

import arrow.core.Either
import arrow.core.right
import com.yy.myuko.shared.domain.engagement.EngagementCountRepository
import com.yy.myuko.shared.domain.engagement.error.EngagementError
import com.yy.myuko.shared.domain.engagement.model.VideoEngagement
import com.yy.myuko.shared.domain.episode.repository.EpisodeLikeRepository
import com.yy.myuko.shared.domain.favorite.usecase.GetFavoriteStatusUseCase

/**
 * 详情页互动数据：公开的点赞 / 收藏计数，加上当前用户的点赞与收藏状态。
 *
 * Counts and the user's flags are fetched separately. When the counts fail but a flag lookup
 * succeeded, the result carries the flags with [VideoEngagement.hasPublicCounts] = false; when
 * every lookup fails, the counts' error is returned.
 */
class GetVideoDetailEngagementUseCase(
    private val engagementCountRepository: EngagementCountRepository,
    private val episodeLikeRepository: EpisodeLikeRepository,
    private val getFavoriteStatusUseCase: GetFavoriteStatusUseCase,
) {
    suspend operator fun invoke(videoIds: List<String>): Either<EngagementError, List<VideoEngagement>> {
        val counts = engagementCountRepository.getCounts(videoIds)
        val liked = episodeLikeRepository.getVideoLikedStatus(videoIds).getOrNull()
        val favorited = getFavoriteStatusUseCase(videoIds).getOrNull()
        if (counts is Either.Left && liked == null && favorited == null) return counts
        val countMap = counts.getOrNull()?.associateBy { it.videoId }
        return videoIds.map { id ->
            VideoEngagement(
                videoId = id,
                isLiked = liked?.get(id) == true,
                likeCount = countMap?.get(id)?.likeCount ?: 0L,
                isFavorited = favorited?.get(id) == true,
                favoriteCount = countMap?.get(id)?.favoriteCount ?: 0L,
                hasPublicCounts = countMap != null,
            )
        }.right()
    }
}
