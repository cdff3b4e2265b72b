/*
 * Performs the danmaku report request for a form that is already pending. It feeds the outcome
 * back as an internal finished action, which EpisodeSpecFinishedResult then checks against the
 * same danmaku id and account session.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State

internal class EpisodeSpecReportRequest(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(state: State<EpisodeState.Active>) {
        val report = state.snapshot.danmakuReport
        // If the id, reason, reason type or submission session is missing, the method returns with
        // no request made and no finished action dispatched.
        val danmakuId = report.danmakuId ?: return
        val reason = report.reason ?: return
        val reasonType = reason.reasonType ?: return
        val accountSession = report.submissionAccountSession ?: return
        val result = viewModel.reportDanmakuUseCase(
            danmakuId,
            reasonType,
            report.detail.trim().toString(),
            report.blockUser
        )
        viewModel.dispatchAction(
            EpisodeAction.InternalDanmakuReportFinished(
                danmakuId = danmakuId,
                accountSession = accountSession,
                result = result.getOrNull()
            )
        )
    }
}
