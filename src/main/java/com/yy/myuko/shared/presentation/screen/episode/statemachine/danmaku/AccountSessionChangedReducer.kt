/*
 * Reacts to an account session change: a repeated session leaves state untouched, while a new one
 * clears the danmaku host and rebuilds state through invalidateForAccountSession.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class AccountSessionChangedReducer(
    private val machine: DanmakuStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.AccountSessionChanged
    ): ChangedState<DanmakuState> {
        // The equality check absorbs duplicates, so resending the current session neither clears
        // the host nor invalidates state.
        if (action.accountSession == state.snapshot.accountSession) return state.noChange()
        machine.onEffect(DanmakuEffect.ClearDanmakuHost)
        return state.mutate { action.accountSessionChange(this) }
    }

    private fun DanmakuAction.AccountSessionChanged.accountSessionChange(
        state: DanmakuState
    ): DanmakuState = state.invalidateForAccountSession(accountSession)
}
