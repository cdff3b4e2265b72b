/*
 * Turns a chosen send color into a PersistMutation effect for the hosts and leaves the state
 * unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.mapper.toSendColorMutation

/** 修改发送颜色：只发出持久化副作用，状态不变。 */
internal class UpdateSendColorHandler(
    private val machine: DanmakuStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.UpdateSendColor,
    ): ChangedState<DanmakuState> {
        machine.onEffect(DanmakuEffect.PersistMutation(action.color.toSendColorMutation()))
        // The state's sendColor is not set here; it changes once the stored settings flow emits
        // again and applyPersistedSettings copies it in.
        return state.noChange()
    }
}
