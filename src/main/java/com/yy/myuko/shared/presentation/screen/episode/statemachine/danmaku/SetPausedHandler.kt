/*
 * Sets the paused flag from the action and recomputes the loading state through the machine,
 * passing the state as it was before this change, the new flag and the number of pending download
 * segment starts.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class SetPausedHandler(private val machine: DanmakuStateMachine) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.SetPaused,
    ): ChangedState<DanmakuState> {
        return state.mutate {
            val snapshot = this
            copy(
                isPaused = action.isPaused,
                loadingState = machine.getLoadingState(
                    snapshot = snapshot,
                    isPaused = action.isPaused,
                    pendingDownloadCount = snapshot.pendingDownloadSegmentStarts.size,
                ),
            )
        }
    }
}
