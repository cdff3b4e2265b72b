package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfigMutation

internal class SetBlockedWordsEnabledReducer(
    private val machine: DanmakuStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.SetBlockedWordsEnabled
    ): ChangedState<DanmakuState> {
        // Re-sending the current value is a no-op, so no redundant persist effect is emitted.
        if (action.enabled == state.snapshot.blockedWordsEnabled) return state.noChange()
        machine.onEffect(
            DanmakuEffect.PersistMutation(
                DanmakuConfigMutation.SetBlockedWordsEnabled(action.enabled)
            )
        )
        // Besides the value, this also takes the local authority over the flag, so persisted
        // settings no longer override it until the account session changes.
        return state.mutate { action.applyBlockedWordsEnabled(this) }
    }

    private fun DanmakuAction.SetBlockedWordsEnabled.applyBlockedWordsEnabled(
        state: DanmakuState
    ): DanmakuState = state.copy(
        blockedWordsEnabled = enabled,
        hasLocalBlockedWordsEnabledAuthority = true,
    )
}
