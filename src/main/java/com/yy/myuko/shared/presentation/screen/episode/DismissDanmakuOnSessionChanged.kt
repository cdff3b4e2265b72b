package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * `InternalDanmakuAccountSessionChanged`: clear the pinned danmaku and dismiss the
 * danmaku report.
 */
internal suspend fun EpisodeViewModel.dismissDanmakuOnSessionChanged(
    state: ChangeableState<EpisodeState.Active>,
    action: EpisodeAction.InternalDanmakuAccountSessionChanged,
): ChangedState<EpisodeState> {
    // Reads the snapshot from before the mutation; only danmakuReport is changed in the new state.
    poseClearPinnedDanmaku(state.snapshot)
    return state.mutate {
        copy(
            danmakuReport = danmakuReport.dismiss(),
        )
    }
}
