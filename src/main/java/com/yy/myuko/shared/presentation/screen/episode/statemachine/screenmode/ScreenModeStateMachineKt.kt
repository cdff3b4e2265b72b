/*
 * Runs the screen-mode machine as a child of the episode machine. The child starts from the
 * episode's current screenMode. Four episode actions are translated into screen-mode actions, and
 * every other action maps to null, which the child does not receive. Each mode the child emits is
 * copied back into the episode state together with a recomputed pip value.
 */
@file:JvmName("ScreenModeStateMachineKt")

package com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode

import com.freeletics.flowredux2.BaseBuilder
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.clearAutoEnterOutsideSupportedModes

/**
 * Starts the ScreenModeStateMachine as a child state machine, forwarding the relevant episode actions
 * and writing its screen mode back into the episode state.
 */
fun <S : EpisodeState, Action : Any> BaseBuilder<S, EpisodeState, Action>.startScreenModeStateMachine(
  onEffect: (ScreenModeEffect) -> Unit,
) {
  // The child is built when the state is entered, so its initial mode is read from the snapshot at
  // that moment rather than at construction.
  onEnterStartStateMachine(
    { ScreenModeStateMachine(onEffect, snapshot.screenMode) },
    { action ->
      when (action) {
        is EpisodeAction.ChangeViewportRatio -> ScreenModeAction.ChangeViewportRatio(isWide = action.isWide)
        is EpisodeAction.SetFullscreen -> ScreenModeAction.SetFullscreen(isWide = action.isWide, isFull = action.isFull)
        is EpisodeAction.PressBack -> ScreenModeAction.PressBack
        is EpisodeAction.ReapplyScreenMode -> ScreenModeAction.ReapplyScreenMode
        else -> null
      }
    },
  ) { mode ->
    override {
      // Active and Idle get the same update: the mode is stored, and pip is filtered by
      // clearAutoEnterOutsideSupportedModes against that same new mode.
      when (this) {
        is EpisodeState.Active -> copy(
          screenMode = mode,
          pip = pip.clearAutoEnterOutsideSupportedModes(mode),
        )
        is EpisodeState.Idle -> copy(
          screenMode = mode,
          pip = pip.clearAutoEnterOutsideSupportedModes(mode),
        )
      }
    }
  }
}
