/*
 * Declares the remote calls that turn an episode into a playable address: listing qualities,
 * exchanging for a play mode, reading server playlist addresses, and signing script requests.
 */
package com.yy.myuko.shared.domain.playback

import arrow.core.Either
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.ExchangeResult
import com.yy.myuko.shared.domain.playback.model.PlaybackPlaylistAddresses
import com.yy.myuko.shared.domain.playback.model.QualityListResult
import kotlinx.serialization.json.JsonElement

interface PlaybackResolveRepository {
    /**
     * The case of the returned ExchangeResult tells the caller which path to take: direct address,
     * server playlist, Lua script or injected script.
     */
    suspend fun exchange(
        videoId: String,
        code: String,
        episodeNum: Int,
        quality: String,
        exchangeToken: String,
        adSignature: String,
        adToken: String,
        withCaps: Boolean,
    ): Either<PlaybackError, ExchangeResult>

    /**
     * prepare calls this to build PreparedPlaySource.Remote, whose list is later handed to
     * resolveFromRemoteSource to choose a quality.
     */
    suspend fun getQualities(
        videoId: String,
        code: String,
        episodeNum: Int,
    ): Either<PlaybackError, QualityListResult>

    /**
     * Unlike the other calls, this one completes with a bare PlaybackPlaylistAddresses rather than
     * an Either, so it carries no typed PlaybackError.
     */
    suspend fun readServerPlaylistAddresses(url: String): PlaybackPlaylistAddresses?

    suspend fun sign(
        videoId: String,
        code: String,
        episodeNum: Int,
        action: String,
        payloadJson: String,
        adSignature: String,
        adToken: String,
    ): Either<PlaybackError, JsonElement>
}
