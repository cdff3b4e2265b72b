/*
 * Stores the chosen report reason only while the report panel is visible and not submitting.
 * Otherwise the action is ignored with noChange.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal fun selectDanmakuReportReason(
    action: EpisodeAction.SelectDanmakuReportReason,
    active: EpisodeState.Active,
): EpisodeState.Active = active.copy(
    danmakuReport = active.danmakuReport.selectReason(action.reason),
)

internal suspend fun EpisodeViewModel.onSelectDanmakuReportReason(
    state: ChangeableState<EpisodeState.Active>,
    action: EpisodeAction.SelectDanmakuReportReason,
): ChangedState<EpisodeState> {
    // This refuses a reason change once the panel is hidden or while isSubmitting is true.
    if (!state.snapshot.danmakuReport.isVisible || state.snapshot.danmakuReport.isSubmitting) {
        return state.noChange()
    }
    return state.mutate { selectDanmakuReportReason(action, this) }
}
