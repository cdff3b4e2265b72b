/*
 * Fetches one video's details through VideoApi and maps them to the domain model, returning either
 * a VideoError or the mapped VideoDetailWithPlayers.
 */
package com.yy.myuko.shared.data.video

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.shared.data.video.api.VideoApi
import com.yy.myuko.shared.data.video.mapper.toVideoDetailWithPlayers
import com.yy.myuko.shared.domain.video.VideoRepository
import com.yy.myuko.shared.domain.video.error.VideoError
import com.yy.myuko.shared.domain.video.error.toVideoError
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers

class VideoRepositoryImpl(
    private val videoApi: VideoApi
) : VideoRepository {

    override suspend fun getVideoDetailWithPlayers(videoId: String): Either<VideoError, VideoDetailWithPlayers> = either {
        // bind() ends the either block early on a Left, so the mapper below runs only after a
        // successful fetch; the API's DomainError is converted first so the block's error type
        // stays VideoError.
        val videoInfo = videoApi.getVideo(videoId).mapLeft { it.toVideoError() }.bind()
        videoInfo.video.toVideoDetailWithPlayers()
    }
}
