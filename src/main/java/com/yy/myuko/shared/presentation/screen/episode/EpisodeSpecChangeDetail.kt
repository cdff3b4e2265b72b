/*
 * Writes new detail text into the danmaku report form. The text is ignored while the form is
 * hidden or a submission is still in flight, so a report being sent keeps its detail text.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal object EpisodeSpecChangeDetail {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        detail: EpisodeAction.ChangeDanmakuReportDetail
    ): ChangedState<EpisodeState> {
        val snapshot = state.snapshot
        if (!snapshot.danmakuReport.isVisible || snapshot.danmakuReport.isSubmitting) return state.noChange()
        return state.mutate { copy(danmakuReport = danmakuReport.changeDetail(detail.detail)) }
    }
}
