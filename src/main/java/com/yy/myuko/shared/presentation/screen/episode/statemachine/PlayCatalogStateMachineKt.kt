/*
 * Loads the player-source catalog for the episode screen when the state machine enters the active,
 * catalog-loading state, then writes the result back into that state. The Loading catalog state
 * supplies the video id, the requested player code and any previous catalog, and these choose
 * between a first load and a switch to another player. The use case returns an Either. A success
 * becomes a Success catalog plus a new playback state, and a failure shows a toast and either
 * restores the old catalog or sets an Error catalog. Private copy helpers at the end build each
 * resulting EpisodeState.Active.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine

import arrow.core.Either
import com.freeletics.flowredux2.ConditionBuilder
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.shared.domain.playback.error.PlaybackError
import com.yy.myuko.shared.domain.playback.usecase.LoadInitialPlayerSourcesResult
import com.yy.myuko.shared.domain.playback.usecase.LoadInitialPlayerSourcesUseCase
import com.yy.myuko.shared.domain.playback.usecase.LoadPlayerSourcesUseCase
import com.yy.myuko.shared.domain.video.model.PlayerEntry
import com.yy.myuko.shared.domain.video.model.VideoDetailWithPlayers
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlayCatalogState
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import com.yy.myuko.shared.presentation.screen.episode.VideoDetailState
import com.yy.myuko.shared.presentation.screen.episode.getSelection
import com.yy.myuko.shared.presentation.screen.episode.mapper.toDomain
import com.yy.myuko.shared.presentation.screen.episode.mapper.withPlayer
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.withSelection

/**
 * Precondition: playCatalog must be PlayCatalogState.Loading on entry, otherwise the cast below
 * throws ClassCastException. onRefreshPool runs once per successful load, and onGetCurrentPosition
 * is called only when switching players resolves a matched episode.
 */
fun <Action : Any> ConditionBuilder<EpisodeState.Active, EpisodeState, Action>.startPlayCatalogLoadingForActive(
    loadPlayerSourcesUseCase: LoadPlayerSourcesUseCase,
    loadInitialPlayerSourcesUseCase: LoadInitialPlayerSourcesUseCase,
    onGetCurrentPosition: suspend () -> Long,
    onRefreshPool: () -> Unit
) {
    onEnter {
        val state = this
        val snapshot = state.snapshot
        val loading = snapshot.playCatalog as PlayCatalogState.Loading

        val videoId = loading.videoId
        val requestedPlayerCode = loading.loadingPlayerCode
        val availablePlayerCodes = loading.availablePlayerCodes
        val previousCatalog = loading.catalog

        val selection = snapshot.getSelection()

        val videoDetailState = snapshot.videoDetail as? VideoDetailState.Success
        val detailUi = videoDetailState?.detail
        // If the video detail has not loaded successfully, a placeholder detail is built whose
        // players come from the available codes, with each code also used as its name, so the use
        // cases still get a player list.
        val detail = detailUi?.toDomain() ?: VideoDetailWithPlayers(
            id = videoId,
            title = "",
            subTitle = "",
            coverUrl = "",
            posterUrl = "",
            description = "",
            tags = emptyList(),
            score = 0.0,
            totalEpisodes = 0,
            isHot = false,
            isRecommend = false,
            isExclusive = false,
            players = availablePlayerCodes.map { code ->
                PlayerEntry(code = code, name = code)
            }
        )

        // With no previous catalog this is a first load, driven by the snapshot's preferred player
        // and episode. Otherwise only the requested player is reloaded for the current episode,
        // and its single result is wrapped so it becomes the active player.
        val result = if (previousCatalog == null) {
            loadInitialPlayerSourcesUseCase(
                players = detail,
                preferredPlayerCode = snapshot.initialPlayerCode,
                preferredEpisodeNum = snapshot.initialEpisodeNum
            )
        } else {
            loadPlayerSourcesUseCase(
                players = detail,
                playerCode = requestedPlayerCode,
                episodeName = selection?.episodeName,
                episodeNum = selection?.episodeNum
            ).map { result ->
                LoadInitialPlayerSourcesResult(listOf(result), result.player.playerCode)
            }
        }

        // Left holds a PlaybackError. Right holds the sources plus the code of the active player.
        when (val loadResult = result) {
            is Either.Left -> {
                val error = loadResult.value
                Toaster.show(error.message)

                val currentCatalog = previousCatalog
                val currentSelectedCode = selection?.playerCode
                // The old catalog can be restored only when there was one and a current selection
                // exists. Otherwise the catalog turns into an Error state for the video.
                if (currentCatalog != null && currentSelectedCode != null) {
                    // If the previous players were already released, playback also gets a Source
                    // error that keeps the selection. If not, only the catalog goes back to
                    // Success and playback is left as it was.
                    if (loading.previousPlayersReleased) {
                        state.mutate {
                            withPlaybackErrorSelection(
                                catalog = currentCatalog,
                                selectedPlayerCode = currentSelectedCode,
                                selection = selection,
                                error = error
                            )
                        }
                    } else {
                        state.mutate {
                            withSuccess(currentCatalog, currentSelectedCode)
                        }
                    }
                } else {
                    state.mutate {
                        withPlaybackError(
                            videoId = videoId,
                            error = error
                        )
                    }
                }
            }

            is Either.Right -> {
                val newCatalogPayload = loadResult.value
                onRefreshPool()

                // The snapshot is read again, it may have changed while the sources were loading.
                val playerCodeToName = (state.snapshot.videoDetail as? VideoDetailState.Success)
                    ?.detail
                    ?.playerCodeToName
                    ?: emptyMap()

                // Player names come from the detail's code-to-name map, and a code missing from
                // the map keeps the name the use case gave it.
                val mappedPlayers = newCatalogPayload.sources.map { result ->
                    val mappedName = playerCodeToName[result.player.playerCode]
                    result.copy(
                        player = if (mappedName != null) {
                            result.player.copy(playerName = mappedName)
                        } else {
                            result.player
                        }
                    )
                }
                // first throws NoSuchElementException if no source has the active code. In the
                // switch branch the active code is always the one source's own code.
                val selectedResult = mappedPlayers.first {
                    it.player.playerCode == newCatalogPayload.activePlayerCode
                }
                val selectedPlayer = selectedResult.player
                // On a switch, the selected player's episodes are merged into the previous
                // catalog. On a first load the model is built from every mapped player, e.g.
                // sources A and B with B active give episodes keyed by both A and B, and B is
                // selected.
                val newUiModel = previousCatalog
                    ?.withPlayer(selectedPlayer, selectedResult.episodes)
                    ?: PlayCatalogUiModel.from(
                        videoId = videoId,
                        players = mappedPlayers.map { it.player },
                        playerEpisodes = mappedPlayers.associate { it.player.playerCode to it.episodes },
                        availablePlayerCodes = availablePlayerCodes
                    )
                // A first load, or a switch that found no matching episode, resets playback to
                // Idle.Empty. Otherwise playback is re-resolved for the matched episode on the new
                // player at the current position.
                val playback = if (previousCatalog == null || selectedResult.matchedEpisode == null) {
                    PlaybackState.Idle.Empty
                } else {
                    val nextSelection = EpisodeSelection(
                        playerCode = selectedPlayer.playerCode,
                        episodeName = selectedResult.matchedEpisode.episodeName,
                        episodeNum = selectedResult.matchedEpisode.episodeNum
                    )
                    // Builds on the current snapshot's playback rather than the one read on entry.
                    state.snapshot.playback.withSelection(
                        newSelection = nextSelection,
                        position = onGetCurrentPosition(),
                        cause = ResolveCause.SwitchSource
                    )
                }

                state.mutate {
                    withSuccessAndPlayback(
                        uiModel = newUiModel,
                        selectedPlayerCode = selectedPlayer.playerCode,
                        playback = playback
                    )
                }
            }
        }
    }
}

/**
 * Replaces both the catalog and the playback, and is used only on success.
 */
private fun EpisodeState.Active.withSuccessAndPlayback(
    uiModel: PlayCatalogUiModel,
    selectedPlayerCode: String,
    playback: PlaybackState
): EpisodeState.Active {
    return copy(
        playCatalog = PlayCatalogState.Success(uiModel, selectedPlayerCode),
        playback = playback
    )
}

/**
 * Restores a Success catalog and leaves playback untouched, e.g. after a failed switch that had
 * not released the old players.
 */
private fun EpisodeState.Active.withSuccess(
    uiModel: PlayCatalogUiModel,
    selectedPlayerCode: String
): EpisodeState.Active {
    return copy(
        playCatalog = PlayCatalogState.Success(uiModel, selectedPlayerCode)
    )
}

/**
 * Drops any catalog and keeps only the video id and the error message.
 */
private fun EpisodeState.Active.withPlaybackError(
    videoId: String,
    error: PlaybackError
): EpisodeState.Active {
    return copy(
        playCatalog = PlayCatalogState.Error(videoId, error.message)
    )
}

/**
 * Keeps the previous catalog usable while playback shows a source error for the selection.
 */
private fun EpisodeState.Active.withPlaybackErrorSelection(
    catalog: PlayCatalogUiModel,
    selectedPlayerCode: String,
    selection: EpisodeSelection?,
    error: PlaybackError
): EpisodeState.Active {
    return copy(
        playCatalog = PlayCatalogState.Success(catalog, selectedPlayerCode),
        playback = PlaybackState.Error.Source(
            selection = selection,
            message = error.message
        )
    )
}
