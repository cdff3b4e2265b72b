/*
 * Handles the outcome of a danmaku report request once it finishes. It first ignores results that
 * the form no longer accepts for that danmaku and account session. If the account has changed
 * since submission, it closes the form silently. On a null or unsuccessful result it shows a
 * failure toast and ends the submitting state. On success it removes the reported danmaku, emits a
 * resolved effect, clears the pinned danmaku and closes the form with a success toast.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastConfig
import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPosition
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed

internal class EpisodeSpecFinishedResult(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        finished: EpisodeAction.InternalDanmakuReportFinished
    ): ChangedState<EpisodeState> {
        val report = state.snapshot.danmakuReport
        if (!report.acceptsSubmissionResult(finished.danmakuId, finished.accountSession)) {
            return state.noChange()
        }
        val currentLoginState = viewModel.observeLoginStateUseCase.current()
        // The account changed since the report was submitted: drop the dialog silently.
        if (!viewModel.accountSessionTracker.isCurrent(finished.accountSession, currentLoginState)) {
            return state.mutate { copy(danmakuReport = danmakuReport.dismiss()) }
        }

        val result = finished.result
        // A null result, which the request step passes when its call fails, is handled like an
        // explicit unsuccessful flag, and the form only leaves the submitting state rather than
        // being dismissed.
        if (result?.isReportSucceeded != true) {
            Toaster.show("提交失败，请稍后重试")
            return state.mutate { copy(danmakuReport = danmakuReport.finishSubmission()) }
        }

        val accountId = finished.accountSession.accountId
        viewModel.removeReportedDanmaku(accountId, result, finished.danmakuId)
        viewModel.poseEffect(
            EpisodeEffect.DanmakuReportResolved(
                accountId = accountId,
                result = result
            )
        )
        viewModel.poseClearPinnedDanmaku(state.snapshot)
        Toaster.succeed(
            "已举报，感谢对社区的维护",
            ToastConfig(position = ToastPosition.Center)
        )
        return state.mutate { copy(danmakuReport = danmakuReport.dismiss()) }
    }
}
