/*
 * Handles SelectTab by copying the Active state with only selectedTab replaced.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal suspend fun ChangeableState<EpisodeState.Active>.reduceSelectTab(
  action: EpisodeAction.SelectTab,
): ChangedState<EpisodeState> =
  mutate { copy(selectedTab = action.tab) }
