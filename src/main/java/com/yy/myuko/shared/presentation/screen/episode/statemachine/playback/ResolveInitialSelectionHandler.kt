/*
 * Asks the machine's initial-selection use case which player and episode to open while the state
 * is idle, seeding it from the idle selection when one exists and from the machine's launch values
 * otherwise. The result replaces the state: an updated idle selection on success, a source error
 * on failure.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState

/**
 * Runs while in [PlaybackState.Idle] — first-launch selection.
 *
 * Determines which player and episode to show initially.
 * Updates the idle selection on success,
 * transitions to [PlaybackState.Error.Source] on failure.
 */
internal class ResolveInitialSelectionHandler(
    private val machine: PlaybackStateMachine
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(state: ChangeableState<PlaybackState.Idle>): ChangedState<PlaybackState> {
        val idle = state.snapshot
        val current = idle.selection
        // Player code and episode number fall back to the machine's initial values, but the
        // episode name comes only from an existing selection and stays null without one.
        val result = machine.resolveInitialSelectionUseCase(
            videoId = machine.videoId,
            catalog = machine.domainCatalog,
            initialPlayerCode = current?.playerCode ?: machine.initialPlayerCode,
            initialEpisodeName = current?.episodeName,
            initialEpisodeNum = current?.episodeNum ?: machine.initialEpisodeNum
        )
        return when (result) {
            is Either.Right -> state.override {
                // The resolved selection goes in as copy's first argument, so the idle state's
                // other fields are kept.
                idle.copy(
                    EpisodeSelection(result.value.playerCode, result.value.episodeName, result.value.episodeNum)
                )
            }
            is Either.Left -> state.override {
                // The prior selection, possibly null, is carried into the error together with the
                // failure's message.
                PlaybackState.Error.Source(current, result.value.message)
            }
        }
    }
}
