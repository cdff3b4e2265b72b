/*
 * Chooses which player sources to load when playback starts and which player becomes active. An
 * explicit player or episode request loads one player directly. Otherwise the video's play history
 * decides: with no history the default player loads alone, and with history players are tried in
 * order until one lists the remembered episode. Every path goes through LoadPlayerSourcesUseCase
 * and returns either a LoadInitialPlayerSourcesResult or a PlaybackError.
 */
package com.yy.myuko.shared.domain.playback.usecase

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers

class LoadInitialPlayerSourcesUseCase(
    private val loadPlayerSourcesUseCase: LoadPlayerSourcesUseCase,
    private val playHistoryRepository: PlayHistoryRepository,
) {
    suspend operator fun invoke(
        players: VideoDetailWithPlayers,
        preferredPlayerCode: String?,
        preferredEpisodeNum: Int?,
    ): Either<PlaybackError, LoadInitialPlayerSourcesResult> {
        // With no default player nothing can start, so this fails before history or sources are
        // read.
        val defaultPlayerCode = players.defaultPlayerCode
            ?: return PlaybackError.Availability.NoAvailablePlayers.left()
        // A requested code not among the video's player codes is dropped, so the default player is
        // used instead of failing.
        val explicitPlayerCode = preferredPlayerCode?.takeIf { it in players.playerCodes }
        val startupPlayerCode = explicitPlayerCode ?: defaultPlayerCode

        // Any explicit preference skips history, even when only the episode is given or the
        // requested player was unknown.
        if (preferredPlayerCode != null || preferredEpisodeNum != null) {
            return loadSinglePlayerSources(
                players = players,
                playerCode = startupPlayerCode,
                targetEpisodeNum = preferredEpisodeNum,
            )
        }

        // A failed history lookup is treated like having no history.
        val latestHistory = playHistoryRepository.getHistoryByVideo(players.id).getOrNull()
        if (latestHistory == null) {
            return loadSinglePlayerSources(
                players = players,
                playerCode = defaultPlayerCode,
                targetEpisodeNum = null,
            )
        }

        return loadForHistory(
            players = players,
            history = latestHistory,
            defaultPlayerCode = defaultPlayerCode,
        )
    }

    /**
     * The active code is read from the loaded result, not from the argument.
     */
    private suspend fun loadSinglePlayerSources(
        players: VideoDetailWithPlayers,
        playerCode: String,
        targetEpisodeNum: Int?,
    ): Either<PlaybackError, LoadInitialPlayerSourcesResult> {
        return loadPlayerSourcesUseCase(
            players = players,
            playerCode = playerCode,
            episodeNum = targetEpisodeNum,
        ).map { result ->
            LoadInitialPlayerSourcesResult(
                sources = listOf(result),
                activePlayerCode = result.player.playerCode,
            )
        }
    }

    private suspend fun loadForHistory(
        players: VideoDetailWithPlayers,
        history: PlayHistory,
        defaultPlayerCode: String,
    ): Either<PlaybackError, LoadInitialPlayerSourcesResult> {
        // The history's player comes first if it is still offered, then the default, then every
        // other code; distinct keeps first occurrences. For codes [a, b, c], default b and history
        // c this gives [c, b, a].
        val playerCodeOrder = buildList {
            history.playerCode
                .takeIf { it in players.playerCodes }
                ?.let(::add)
            add(defaultPlayerCode)
            addAll(players.playerCodes)
        }.distinct()

        var firstError: PlaybackError? = null
        var defaultPlayerError: PlaybackError? = null
        val loadedPlayerSources = mutableListOf<LoadPlayerSourcesResult>()

        // The episode name is sent only to the player the history was recorded on; the episode
        // number goes to every player.
        playerCodeOrder.forEach { playerCode ->

            when (
                val result = loadPlayerSourcesUseCase(
                    players = players,
                    playerCode = playerCode,
                    episodeName = history.episodeName.takeIf { playerCode == history.playerCode },
                    episodeNum = history.episodeNum,
                )
            ) {
                is Either.Left -> {
                    // Failures are remembered, not returned, so later players are still tried; the
                    // default player's error is kept apart because it is reported first.
                    if (firstError == null) {
                        firstError = result.value
                    }
                    if (playerCode == defaultPlayerCode) {
                        defaultPlayerError = result.value
                    }
                }
                is Either.Right -> {
                    loadedPlayerSources.add(result.value)
                    // Stops at the first player holding the remembered episode; sources hold every
                    // player loaded so far, failed ones omitted.
                    if (containsHistoryEpisode(result.value, history)) {
                        return LoadInitialPlayerSourcesResult(
                            sources = loadedPlayerSources,
                            activePlayerCode = result.value.player.playerCode,
                        ).right()
                    }
                }
            }
        }

        // When no player matched, the default player becomes active if it loaded, else the first
        // that did.
        val fallbackPlayerSources = loadedPlayerSources
            .firstOrNull { it.player.playerCode == defaultPlayerCode }
            ?: loadedPlayerSources.firstOrNull()

        if (fallbackPlayerSources != null) {
            return LoadInitialPlayerSourcesResult(
                sources = loadedPlayerSources,
                activePlayerCode = fallbackPlayerSources.player.playerCode,
            ).right()
        }

        // If every player failed, the default player's error wins over the first error seen.
        return (
            defaultPlayerError
                ?: firstError
                ?: PlaybackError.Availability.NoAvailablePlayers
            ).left()
    }

    private fun containsHistoryEpisode(
        result: LoadPlayerSourcesResult,
        history: PlayHistory,
    ): Boolean {
        // On the history's own player an episode matches by name or number; on others only the
        // number counts, as with loading.
        return if (result.player.playerCode == history.playerCode) {
            result.episodes.any { episode ->
                episode.episodeName == history.episodeName || episode.episodeNum == history.episodeNum
            }
        } else {
            result.episodes.any { episode ->
                episode.episodeNum == history.episodeNum
            }
        }
    }
}
