/*
 * Closes the danmaku report panel by replacing danmakuReport with its dismissed form, after first
 * calling poseClearPinnedDanmaku.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal fun dismissDanmakuReport(active: EpisodeState.Active): EpisodeState.Active = active.copy(
    danmakuReport = active.danmakuReport.dismiss(),
)

internal suspend fun EpisodeViewModel.onDismissDanmakuReport(
    state: ChangeableState<EpisodeState.Active>,
): ChangedState<EpisodeState> {
    // This runs before mutate, so it receives the snapshot with the panel still open.
    poseClearPinnedDanmaku(state.snapshot)
    return state.mutate { dismissDanmakuReport(this) }
}
