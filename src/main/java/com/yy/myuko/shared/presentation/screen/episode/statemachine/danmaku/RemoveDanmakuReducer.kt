/*
 * Removes one danmaku by id: the machine is sent a RemoveDanmakuFromHost effect for it, then every
 * list entry with that id is filtered out of state.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class RemoveDanmakuReducer(
    private val machine: DanmakuStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.RemoveDanmaku
    ): ChangedState<DanmakuState> {
        // The effect is sent even when the id is absent from the list.
        machine.onEffect(DanmakuEffect.RemoveDanmakuFromHost(action.danmakuId))
        return state.mutate { action.removeDanmaku(this) }
    }

    private fun DanmakuAction.RemoveDanmaku.removeDanmaku(
        state: DanmakuState
    ): DanmakuState = state.copy(
        danmakuList = state.danmakuList.filter { it.id != danmakuId }
    )
}
