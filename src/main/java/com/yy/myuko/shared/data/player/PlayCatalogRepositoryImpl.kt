/*
 * Fetches a source's episode list through ResolveApi and turns it into a domain Player plus an
 * Episode list. The work runs in an Arrow either block, so an API error is mapped to PlaybackError
 * and ends the call before any model is built.
 */
package com.yy.myuko.shared.data.player

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.shared.data.resolve.api.ResolveApi
import com.yy.myuko.shared.domain.playback.PlayCatalogRepository
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.error.toPlaybackError
import com.yy.myuko.shared.domain.playback.model.Episode
import com.yy.myuko.shared.domain.playback.model.ParseMode
import com.yy.myuko.shared.domain.playback.model.Player

class PlayCatalogRepositoryImpl(
    private val resolveApi: ResolveApi
) : PlayCatalogRepository {

    /**
     * serverId goes to the API as videoId and sourceId as code; sourceId also fills both
     * positional string arguments of the returned Player.
     */
    override suspend fun getPlayerSources(
        serverId: String,
        sourceId: String
    ): Either<PlaybackError, Pair<Player, List<Episode>>> {
        // bind() leaves this block early with the mapped PlaybackError, so the Player and episodes
        // are built only when getEpisodes succeeds.
        return either {
            // 1. ResolveApi 返回 Either<DomainError, ResolveEpisodesApiData>
            val episodesData = resolveApi.getEpisodes(
                videoId = serverId,
                code = sourceId
            ).mapLeft { it.toPlaybackError() }.bind()

            // 2. 组装模型：以 sourceId 构造直连解析的 Player
            val player = Player(
                0,
                sourceId,
                sourceId,
                sortOrder = 0,
                parseMode = ParseMode.Direct,
                parseScript = ""
            )

            // 3. 组装模型：伪造空 Streams 列表填充域模型
            val mappedEpisodes = episodesData.episodes.map { apiEp ->
                Episode(
                    episodeNum = apiEp.episodeNum,
                    episodeName = apiEp.episodeName,
                    emptyList()
                )
            }
            // Episodes keep the API's order and count, each with an empty stream list; an empty
            // API list still yields the Player with no episodes.
            player to mappedEpisodes
        }
    }
}
