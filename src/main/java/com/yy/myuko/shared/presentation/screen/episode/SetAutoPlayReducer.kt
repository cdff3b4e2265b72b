/*
 * Handles SetAutoPlay by copying the Active state with only isAutoPlayEnabled set to the action's
 * value.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal suspend fun ChangeableState<EpisodeState.Active>.reduceSetAutoPlay(
  action: EpisodeAction.SetAutoPlay,
): ChangedState<EpisodeState> =
  mutate { copy(isAutoPlayEnabled = action.enabled) }
