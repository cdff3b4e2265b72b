/*
 * Forwards a RefreshBlockedWords effect to the machine and returns noChange, so this action by
 * itself leaves danmaku state exactly as it was.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class RefreshBlockedWordsReducer(
    private val machine: DanmakuStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.RefreshBlockedWords
    ): ChangedState<DanmakuState> {
        machine.onEffect(DanmakuEffect.RefreshBlockedWords)
        return state.noChange()
    }
}
