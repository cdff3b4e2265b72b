/*
 * Keeps the episode screen mode as FlowRedux state and turns each incoming action either into a
 * new mode or into effects passed to onEffect. Viewport and fullscreen actions replace the mode,
 * and every newly entered mode sends the system-bar and orientation effects again. Back either
 * drops fullscreen or asks to navigate away, depending on the current mode.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode

import com.freeletics.flowredux2.ExecutionPolicy
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode

class ScreenModeStateMachine(
  private val onEffect: (ScreenModeEffect) -> Unit,
  private val initialState: ScreenMode,
) : FlowReduxStateMachineFactory<ScreenMode, ScreenModeAction>() {

  init {
    spec {
      initializeWith { initialState }

      inState<ScreenMode> {
        on<ScreenModeAction.ChangeViewportRatio>(ExecutionPolicy.CancelPrevious) { action ->
          val next = snapshot.changeViewportRatio(action.isWide)
          // The mode is written only when the new ratio actually changes it; an equal result
          // leaves the state untouched.
          if (next != snapshot) override { next } else noChange()
        }

        on<ScreenModeAction.SetFullscreen>(ExecutionPolicy.CancelPrevious) { action ->
          val next = ScreenMode.composeMode(action.isWide, action.isFull)
          // Unlike the ratio change, this always overrides, even when the composed mode equals the
          // current one.
          override { next }
        }

        // Sends the effects for the current mode without changing the state.
        onActionEffect<ScreenModeAction.ReapplyScreenMode>(ExecutionPolicy.CancelPrevious) {
          applyScreenModeEffects(snapshot)
        }

        // Re-applies the system effects whenever the mode changes.
        untilIdentityChanges({ it }) {
          onEnterEffect {
            applyScreenModeEffects(snapshot)
          }
        }

        // Back leaves fullscreen first.
        condition({ it.isFull }) {
          on<ScreenModeAction.PressBack>(ExecutionPolicy.CancelPrevious) {
            // Leaving fullscreen produces a new mode, so the enter effect above sends the matching
            // system effects.
            val next = snapshot.changeFull(false)
            override { next }
          }
        }

        // This predicate is the negation of the one above, so each PressBack is handled by exactly
        // one branch.
        condition({ !it.isFull }) {
          // Outside fullscreen, back leaves the screen.
          onActionEffect<ScreenModeAction.PressBack>(ExecutionPolicy.CancelPrevious) {
            onEffect(ScreenModeEffect.NavigateBack)
          }
        }
      }
    }
  }

  // Wide fullscreen hides the system bars and forces landscape.
  private fun applyScreenModeEffects(mode: ScreenMode) {
    // Both effects are always sent together, for example: WideFull gives bars hidden and landscape
    // on, while any other mode gives bars visible and landscape off.
    onEffect(ScreenModeEffect.SetSystemBarsVisible(mode != ScreenMode.WideFull))
    onEffect(ScreenModeEffect.SetLandscapeMode(mode == ScreenMode.WideFull))
  }
}
