/*
 * Flips the enabled flag, asks the machine to clear the danmaku host when turning off, and emits
 * an effect that persists the new value; both effects are sent from inside the mutate block.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation

internal class ToggleHandler(private val machine: DanmakuStateMachine) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.Toggle,
    ): ChangedState<DanmakuState> {
        return state.mutate { toggleEnabled(machine, this) }
    }

    private fun toggleEnabled(
        machine: DanmakuStateMachine,
        snapshot: DanmakuState,
    ): DanmakuState {
        val newEnabled = !snapshot.isEnabled
        // The host is cleared only on the enabled-to-disabled transition; enabling leaves it
        // alone.
        if (snapshot.isEnabled) {
            machine.onEffect(DanmakuEffect.ClearDanmakuHost)
        }
        machine.onEffect(
            DanmakuEffect.PersistMutation(
                DanmakuConfigMutation.SetEnabled(newEnabled),
            ),
        )
        return snapshot.copy(isEnabled = newEnabled)
    }
}
