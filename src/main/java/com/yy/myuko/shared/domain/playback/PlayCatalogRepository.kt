/*
 * Declares the lookup of a player and its episode list for one server and source id, failing with
 * PlaybackError.
 */
package com.yy.myuko.shared.domain.playback

import arrow.core.Either
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.model.Episode
import com.yy.myuko.shared.domain.playback.model.Player

interface PlayCatalogRepository {
    suspend fun getPlayerSources(
        serverId: String,
        sourceId: String,
    ): Either<PlaybackError, Pair<Player, List<Episode>>>
}
