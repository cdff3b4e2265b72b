/*
 * Declares per-video storage of a remembered quality; getQuality can succeed with null, which
 * callers must handle apart from a Left failure.
 */
package com.yy.myuko.shared.domain.playback

import arrow.core.Either
import com.yy.myuko.shared.domain.playback.error.PlaybackError

/** 按视频保存的播放配置（记住的画质）。 */
interface PlayerConfigRepository {
    suspend fun saveQuality(videoId: String, quality: String): Either<PlaybackError, Unit>

    suspend fun getQuality(videoId: String): Either<PlaybackError, String?>

    suspend fun clearVideoConfig(videoId: String): Either<PlaybackError, Unit>
}
