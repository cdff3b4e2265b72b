/*
 * Handles a clear request by first telling the machine to clear the danmaku host, then emptying
 * the list and pending segment starts and setting the loading state to idle, while the episode tag
 * and other fields stay as they were.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class ClearDanmakuHandler(private val machine: DanmakuStateMachine) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.ClearDanmaku,
    ): ChangedState<DanmakuState> {
        machine.onEffect(DanmakuEffect.ClearDanmakuHost)
        return state.mutate { clearDanmaku(this) }
    }

    private fun clearDanmaku(snapshot: DanmakuState): DanmakuState {
        return snapshot.copy(
            danmakuList = emptyList(),
            loadingState = DanmakuLoadingState.Idle,
            pendingDownloadSegmentStarts = emptySet(),
        )
    }
}
