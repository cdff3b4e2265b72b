/*
 * Holds one video's players and the episode lists loaded per player code, and answers lookups as
 * nullable or Either results. getEpisodeOrError binds getEpisodesOrError, so failures surface in
 * this order: PlayerNotLoaded, NoEpisodes, then EpisodeNotFound.
 */
package com.yy.myuko.shared.domain.playback.model

import arrow.core.Either
import arrow.core.left
import arrow.core.raise.either
import arrow.core.raise.ensure
import arrow.core.right
import com.yy.myuko.shared.domain.playback.error.PlaybackError

data class PlayCatalog(
    private val videoId: String,
    val players: List<Player>,
    private val playerEpisodes: Map<String, List<Episode>>
) {
    /**
     * 优先级最高（sortOrder 最小）的播放器。
     */
    val defaultPlayer: Player?
        get() = players.minByOrNull { it.sortOrder }

    /**
     * A player counts as loaded when its code is a map key, even if its list is empty.
     */
    fun isPlayerLoaded(playerCode: String): Boolean {
        return playerCode in playerEpisodes
    }

    fun getEpisodes(playerCode: String): List<Episode> {
        // Unloaded codes also give an empty list, so this alone cannot tell them apart from loaded
        // but empty ones.
        return playerEpisodes[playerCode] ?: emptyList()
    }

    fun getPlayer(playerCode: String): Player? {
        return players.find { it.playerCode == playerCode }
    }

    fun getPlayerOrError(playerCode: String): Either<PlaybackError.Availability, Player> {
        return getPlayer(playerCode)?.right() ?: PlaybackError.Availability.PlayerUnavailable.left()
    }

    fun getEpisodesOrError(playerCode: String): Either<PlaybackError.Availability, List<Episode>> = either {
        // This is checked before emptiness, so an absent key gives PlayerNotLoaded and a present
        // empty list gives NoEpisodes.
        ensure(isPlayerLoaded(playerCode)) {
            PlaybackError.Availability.PlayerNotLoaded(playerName = playerCode)
        }
        val list = getEpisodes(playerCode)
        ensure(list.isNotEmpty()) {
            PlaybackError.Availability.NoEpisodes(playerName = playerCode)
        }
        list
    }

    /**
     * 根据播放器代码和剧集名称获取剧集，如果找不到则使用默认剧集，默认剧集也为空时返回 EpisodeNotFound
     */
    fun getEpisodeOrError(
        playerCode: String,
        episodeName: String,
        defaultEpisode: (List<Episode>) -> Episode? = { null }
    ): Either<PlaybackError.Availability, Episode> = either {
        val episodes = getEpisodesOrError(playerCode).bind()
        // An exact name match wins; otherwise the fallback receives the non-empty list, and the
        // default null fallback yields EpisodeNotFound.
        episodes.find { it.episodeName == episodeName } ?: defaultEpisode(episodes)
            ?: raise(PlaybackError.Availability.EpisodeNotFound(playerName = playerCode, episodeName = episodeName))
    }
}
