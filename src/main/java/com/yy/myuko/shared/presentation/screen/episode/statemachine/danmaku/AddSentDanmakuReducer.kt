/*
 * Appends a danmaku the user sent to the end of the state's list without any episode, session,
 * blocked-author or duplicate-id check.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class AddSentDanmakuReducer() {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.AddSentDanmaku
    ): ChangedState<DanmakuState> {
        return state.mutate { action.addSentDanmaku(this) }
    }

    private fun DanmakuAction.AddSentDanmaku.addSentDanmaku(
        state: DanmakuState
    ): DanmakuState = state.copy(
        danmakuList = state.danmakuList + danmaku
    )
}
