/*
 * Starts danmaku loading for an episode: it tells the machine to clear the danmaku host, then
 * records the episode tag and picks a loading state from the action's duration. A null duration
 * means metadata is still awaited; otherwise the segment plan chooses between segmented and
 * whole-episode loading.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuSegmentPlan

internal class LoadDanmakuHandler(private val machine: DanmakuStateMachine) {
    suspend operator fun invoke(
        state: ChangeableState<DanmakuState>,
        action: DanmakuAction.LoadDanmaku,
    ): ChangedState<DanmakuState> {
        val snapshot = state.snapshot
        // Once a duration is known, an action for an episode other than the current one is
        // ignored, so neither the host clear nor a state change happens; with no current tag it is
        // accepted.
        if (action.durationMillis != null && snapshot.currentEpisodeTag != null && action.episodeTag != snapshot.currentEpisodeTag) {
            return state.noChange()
        }

        machine.onEffect(DanmakuEffect.ClearDanmakuHost)
        return state.mutate { loadDanmaku(action, this) }
    }

    private fun loadDanmaku(
        action: DanmakuAction.LoadDanmaku,
        snapshot: DanmakuState,
    ): DanmakuState {
        if (action.durationMillis == null) {
            return snapshot.copy(
                currentEpisodeTag = action.episodeTag,
                danmakuList = emptyList(),
                loadingState = DanmakuLoadingState.AwaitingMetadata,
                pendingDownloadSegmentStarts = emptySet(),
            )
        }

        return if (DanmakuSegmentPlan.shouldSegment(action.durationMillis)) {
            snapshot.copy(
                currentEpisodeTag = action.episodeTag,
                danmakuList = emptyList(),
                loadingState = DanmakuLoadingState.Segmented,
                pendingDownloadSegmentStarts = emptySet(),
            )
        } else {
            // This path leaves the existing danmaku list in place instead of emptying it.
            snapshot.copy(
                currentEpisodeTag = action.episodeTag,
                loadingState = DanmakuLoadingState.Loading,
                pendingDownloadSegmentStarts = emptySet(),
            )
        }
    }
}
