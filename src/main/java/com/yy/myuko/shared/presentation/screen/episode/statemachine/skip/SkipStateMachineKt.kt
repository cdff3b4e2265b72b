@file:JvmName("SkipStateMachineKt")

package com.yy.myuko.shared.presentation.screen.episode.statemachine.skip

import com.freeletics.flowredux2.BaseBuilder
import com.yy.myuko.shared.domain.playback.usecase.ClearSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.GetSkipConfigurationUseCase
import com.yy.myuko.shared.domain.playback.usecase.SaveSkipConfigurationUseCase
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import kotlinx.coroutines.flow.Flow

/**
 * Starts the [SkipStateMachine] of the open video as a child machine, seeded from the skip state
 * the Active state holds: skip-range edits are forwarded to it and every state it emits replaces
 * [EpisodeState.Active.skip].
 */
internal fun <Action : Any> BaseBuilder<EpisodeState.Active, EpisodeState, Action>.startSkipStateMachineForActive(
    getSkipConfigurationUseCase: GetSkipConfigurationUseCase,
    saveSkipConfigurationUseCase: SaveSkipConfigurationUseCase,
    clearSkipConfigurationUseCase: ClearSkipConfigurationUseCase,
    progress: Flow<SkipPlaybackProgress>,
    onSeekTo: suspend (String, Long, Long) -> Boolean,
    onMessage: (String) -> Unit,
) {
    onEnterStartStateMachine(
        {
            SkipStateMachine(
                videoId = snapshot.videoId,
                getSkipConfigurationUseCase = getSkipConfigurationUseCase,
                saveSkipConfigurationUseCase = saveSkipConfigurationUseCase,
                clearSkipConfigurationUseCase = clearSkipConfigurationUseCase,
                progress = progress,
                onSeekTo = onSeekTo,
                onMessage = onMessage,
                initialState = snapshot.skip,
            )
        },
        { action -> (action as? EpisodeAction.UpdateSkipConfiguration)?.let { SkipAction.UpdateConfiguration(it.update) } },
    ) { skipState ->
        mutate { copy(skip = skipState) }
    }
}
