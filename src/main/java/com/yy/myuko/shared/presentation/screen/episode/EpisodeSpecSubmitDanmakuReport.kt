/*
 * Starts a danmaku report submission. It marks the form as submitting with a snapshot of the
 * current account session, and EpisodeSpecReportRequest later reads that snapshot back as
 * submissionAccountSession.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal class EpisodeSpecSubmitDanmakuReport(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(state: ChangeableState<EpisodeState.Active>): ChangedState<EpisodeState> {
        val report = state.snapshot.danmakuReport
        val danmakuId = report.danmakuId
        // A second submit while one is still running, or a form with no target danmaku or reason,
        // is ignored and leaves the state unchanged.
        if (report.isSubmitting || danmakuId == null || report.reason == null) {
            return state.noChange()
        }
        if (viewModel.interceptUnavailableOnlineInteraction(state.snapshot)) return state.noChange()

        val pendingReport = report.beginSubmission(viewModel.accountSessionTracker.snapshot())
            ?: return state.noChange()
        return state.mutate { copy(danmakuReport = pendingReport) }
    }
}
