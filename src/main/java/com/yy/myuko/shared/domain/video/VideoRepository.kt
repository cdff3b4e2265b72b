/*
 * Loads one video's detail together with its players by string id, failing with a VideoError.
 */
package com.yy.myuko.shared.domain.video

import arrow.core.Either
import com.yy.myuko.shared.domain.video.error.VideoError
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers

interface VideoRepository {
    suspend fun getVideoDetailWithPlayers(
        videoId: String,
    ): Either<VideoError, VideoDetailWithPlayers>
}
