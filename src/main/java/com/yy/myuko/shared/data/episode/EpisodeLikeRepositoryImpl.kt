/*
 * Reads and toggles likes for whole videos and single episodes, returning the first DomainError
 * met as a Left. The video toggle is read-then-write: it asks getVideoLikedStatus for the current
 * state, then sends the opposite action. Episode reads make two sequential calls, count then liked
 * status, and combine them. The episode toggle is a single call whose response is taken as the new
 * state.
 */
package com.yy.myuko.shared.data.episode

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.episode.api.EpisodeItemLikeApi
import com.yy.myuko.shared.data.episode.model.EpisodeItemLikeRequest
import com.yy.myuko.shared.data.episode.model.EpisodeLikeCountRequest
import com.yy.myuko.shared.data.episode.model.EpisodeLikedStatusRequest
import com.yy.myuko.shared.data.interaction.api.InteractionApi
import com.yy.myuko.shared.data.interaction.model.InteractionActionType
import com.yy.myuko.shared.data.interaction.model.InteractionTargetType
import com.yy.myuko.shared.domain.episode.model.EpisodeItemLikeStatus
import com.yy.myuko.shared.domain.episode.model.LikeStatus
import com.yy.myuko.shared.domain.episode.repository.EpisodeLikeRepository

/**
 * [EpisodeLikeRepository]: video likes through the interaction API, episode likes through the
 * episode-like API.
 */
class EpisodeLikeRepositoryImpl(
    private val episodeItemLikeApi: EpisodeItemLikeApi,
    private val interactionApi: InteractionApi,
) : EpisodeLikeRepository {

    /**
     * Returns the API's statusMap as is, so ids the server omits are simply absent.
     */
    override suspend fun getVideoLikedStatus(videoIds: List<String>): Either<DomainError, Map<String, Boolean>> =
        interactionApi.getLikedStatus(videoIds, InteractionTargetType.VIDEO).map { it.statusMap }

    override suspend fun toggleVideoLike(videoId: String): Either<DomainError, LikeStatus> = either {
        // A video missing from the map, or mapped to false, counts as not liked, so the next call
        // sends LIKE.
        val liked = getVideoLikedStatus(listOf(videoId)).bind()[videoId] == true
        val action = if (liked) InteractionActionType.UNLIKE else InteractionActionType.LIKE
        val result = interactionApi.operate(videoId, InteractionTargetType.VIDEO, action).bind()
        // Only voteStatus 1 is read as liked; the like count comes from the same response.
        LikeStatus(result.voteStatus == 1, result.likeCount)
    }

    override suspend fun getEpisodeItemLike(videoId: String, episodeNum: Int): Either<DomainError, EpisodeItemLikeStatus> = either {
        // If the count call fails, bind ends the block before the status call is made.
        val count = episodeItemLikeApi.getLikeCount(EpisodeLikeCountRequest(videoId, episodeNum)).bind()
        val status = episodeItemLikeApi.getLikedStatus(EpisodeLikedStatusRequest(videoId, episodeNum)).bind()
        EpisodeItemLikeStatus(episodeNum, status.isLiked, count.likeCount)
    }

    override suspend fun toggleEpisodeItemLike(
        videoId: String,
        episodeNum: Int,
        playerCode: String,
    ): Either<DomainError, EpisodeItemLikeStatus> =
        episodeItemLikeApi.toggleLike(EpisodeItemLikeRequest(videoId, episodeNum, playerCode)).map {
            // The episode number in the result is the caller's argument, not a value read from the
            // response.
            EpisodeItemLikeStatus(episodeNum, it.isLiked, it.likeCount)
        }
}
