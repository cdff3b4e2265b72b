/*
 * Applies a new render config: the machine first receives an effect to apply it and one to persist
 * its mapped mutation, then the config is stored in state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.mapper.toRenderConfigMutation

internal class UpdateConfigHandler(private val machine: DanmakuStateMachine) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.UpdateConfig,
    ): ChangedState<DanmakuState> {
        // Both effects fire before the state mutation, in apply-then-persist order.
        machine.onEffect(DanmakuEffect.ApplyConfig(action.config))
        machine.onEffect(
            DanmakuEffect.PersistMutation(
                action.config.toRenderConfigMutation(),
            ),
        )
        return state.mutate { updateConfig(this, action) }
    }

    private fun updateConfig(
        snapshot: DanmakuState,
        action: DanmakuAction.UpdateConfig,
    ): DanmakuState {
        return snapshot.copy(config = action.config)
    }
}
