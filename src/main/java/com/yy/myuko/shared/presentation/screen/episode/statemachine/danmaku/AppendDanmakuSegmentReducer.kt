/*
 * Merges a loaded danmaku segment into state once it passes the episode and session check,
 * dropping items by blocked authors and merging the rest by id.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuSegmentPlan

internal class AppendDanmakuSegmentReducer(
    private val machine: DanmakuStateMachine,
) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.AppendDanmakuSegment
    ): ChangedState<DanmakuState> {
        val machine = machine
        // A segment answering an older episode or session is stale, so it neither adds items nor
        // marks its index as loaded.
        return if (
            action.episodeTag != state.snapshot.currentEpisodeTag ||
            action.accountSession != state.snapshot.accountSession
        ) {
            state.noChange()
        } else {
            state.mutate { action.appendSegment(machine, this) }
        }
    }

    private fun DanmakuAction.AppendDanmakuSegment.appendSegment(
        machine: DanmakuStateMachine,
        state: DanmakuState
    ): DanmakuState {
        // blockedAuthorIds() is called again for each item, so the filter reads the machine's
        // current block list.
        val filtered = danmaku
            .filterNot { it.authorId in machine.blockedAuthorIds() }
        return state.copy(
            danmakuList = DanmakuSegmentPlan.mergeDedupById(
                state.danmakuList,
                filtered,
                { it.id },
            ),
            loadedSegments = state.loadedSegments + segmentIndex,
        )
    }
}
