/*
 * Holds a video's play catalog as immutable data: its players, the episode lists keyed by player
 * code, and the codes available for playback. `from` maps domain players and episodes into UI
 * items and marks a player as loaded when its code has an episode list. `withPlayer` returns a
 * copy with one more player and its episodes. The lookup methods read from these maps and lists by
 * code, and `nextSwitchablePlayer` cycles through the available codes that are not local-only.
 */
package com.yy.myuko.shared.presentation.screen.episode.model

import com.yy.myuko.shared.domain.playback.model.Episode
import com.yy.myuko.shared.domain.playback.model.EpisodeQuality
import com.yy.myuko.shared.domain.playback.model.Player
import com.yy.myuko.shared.presentation.screen.episode.mapper.toDisplayName
import com.yy.myuko.shared.presentation.screen.episode.mapper.toUi
import com.yy.myuko.shared.presentation.screen.episode.mapper.toUiMode

/**
 * 播放目录 UI 模型。
 */
data class PlayCatalogUiModel(
    val videoId: String,
    val players: List<PlayerUiItem>,
    /** key = player.playerCode。 */
    val playerEpisodes: Map<String, List<EpisodeUiItem>>,
    val availablePlayerCodes: List<String>,
) {
    /**
     * An unknown or not-yet-loaded code gives an empty list, so callers cannot tell a missing
     * entry from one with no episodes.
     */
    fun getEpisodes(playerCode: String): List<EpisodeUiItem> =
        playerEpisodes[playerCode] ?: emptyList()

    /**
     * Returns the first player whose code matches, or null.
     */
    fun getPlayer(playerCode: String): PlayerUiItem? =
        players.find { it.playerCode == playerCode }

    /**
     * 在非本地（isLocalOnly=false）的可用线路中，返回 [previousPlayerCode] 之后的下一条；
     * [previousPlayerCode] 不在其中时返回第一条；没有可切换的其他线路时返回 `null`。
     */
    fun nextSwitchablePlayer(previousPlayerCode: String?): String? {
        // Local-only codes are dropped so that switching rotates only among the remaining lines.
        val localCodes = players.filter { it.isLocalOnly }.map { it.playerCode }.toSet()
        // Order comes from availablePlayerCodes, not from players, and available codes with no
        // player entry are kept.
        val siblings = availablePlayerCodes.filter { it !in localCodes }
        if (siblings.isEmpty()) return null
        // A null previous code, or one not among the siblings, yields -1.
        val prevIdx = siblings.indexOf(previousPlayerCode)
        // Example: with siblings [a, b, c], previous c gives (2+1)%3 = 0, so a; previous b gives
        // c; an absent previous gives a. When the previous code is the only sibling, the result is
        // null because there is no other line.
        return if (prevIdx < 0) siblings.first()
        else if (siblings.size == 1) null
        else siblings[(prevIdx + 1) % siblings.size]
    }

    /**
     * 加入一个播放器及其剧集：同 playerCode 已存在时保留原项，播放器按 sortOrder 排序，
     * 剧集以 [PlayerUiItem.playerCode] 为 key 写入；`availablePlayerCodes` 保持不变。
     */
    fun withPlayer(playerUi: PlayerUiItem, episodesUi: List<EpisodeUiItem>): PlayCatalogUiModel =
        copy(
            players = (players + playerUi).distinctBy { it.playerCode }
                .sortedBy { it.sortOrder },
            playerEpisodes = playerEpisodes + (playerUi.playerCode to episodesUi),
        )

    companion object {
        // Each episode's displayName starts out equal to episodeName, isVipOnly is always false,
        // and every quality carries its mapped quality level and play URL.
        fun from(
            videoId: String,
            players: List<Player>,
            playerEpisodes: Map<String, List<Episode>>,
            availablePlayerCodes: List<String>,
        ): PlayCatalogUiModel =
            PlayCatalogUiModel(
                videoId = videoId,
                players = players.map { player ->
                    PlayerUiItem(
                        id = player.id,
                        playerName = player.playerName,
                        playerCode = player.playerCode,
                        sortOrder = player.sortOrder,
                        parseModeName = player.parseMode.toDisplayName(),
                        parseMode = player.parseMode.toUiMode(),
                        parseScript = player.parseScript,
                        isLoaded = player.playerCode in playerEpisodes,
                        isLocalOnly = player.isLocalOnly,
                    )
                },
                playerEpisodes = playerEpisodes.mapValues { (_, episodes) ->
                    episodes.map { episode ->
                        EpisodeUiItem(
                            episodeNum = episode.episodeNum,
                            episodeName = episode.episodeName,
                            displayName = episode.episodeName,
                            qualities = episode.qualityVideoUrlList.map { quality: EpisodeQuality ->
                                EpisodeQualityUiModel(
                                    quality = quality.quality.toUi(),
                                    playUrl = quality.videoSource.playUrl,
                                )
                            },
                            isVipOnly = false,
                        )
                    }
                },
                availablePlayerCodes = availablePlayerCodes,
            )
    }
}
