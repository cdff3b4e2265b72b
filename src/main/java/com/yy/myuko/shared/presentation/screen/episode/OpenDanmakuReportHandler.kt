/*
 * Opens the danmaku report panel only after three gates pass: the local-only interaction check, a
 * check that the tracked account session is still current for the login state, and the action's
 * own decision for that session. Every refused path calls poseClearPinnedDanmaku and returns
 * noChange. ShowLogin also shows the login overlay.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.login.LoginEvent

internal fun openDanmakuReport(
    action: EpisodeAction.OpenDanmakuReport,
    active: EpisodeState.Active,
): EpisodeState.Active = active.copy(
    danmakuReport = active.danmakuReport.open(
        danmakuId = action.danmakuId,
        danmakuText = action.danmakuText,
        canBlock = action.canBlock,
    ),
)

internal suspend fun EpisodeViewModel.onOpenDanmakuReport(
    state: ChangeableState<EpisodeState.Active>,
    action: EpisodeAction.OpenDanmakuReport,
): ChangedState<EpisodeState> {
    if (interceptLocalOnlyInteraction(state.snapshot)) {
        poseClearPinnedDanmaku(state.snapshot)
        return state.noChange()
    }
    // The session is captured once, so isCurrent and resolveForSession judge the same snapshot.
    val requestedSession = accountSessionTracker.snapshot()
    if (!accountSessionTracker.isCurrent(requestedSession, observeLoginStateUseCase.current())) {
        poseClearPinnedDanmaku(state.snapshot)
        return state.noChange()
    }
    when (action.resolveForSession(requestedSession)) {
        DanmakuReportOpenDecision.Reject -> {
            poseClearPinnedDanmaku(state.snapshot)
            return state.noChange()
        }
        DanmakuReportOpenDecision.ShowLogin -> {
            loginOverlay.show(LoginEvent.Generic("登录一下就可以使用啦~"))
            poseClearPinnedDanmaku(state.snapshot)
            return state.noChange()
        }
        DanmakuReportOpenDecision.OpenPanel -> Unit
    }
    // Only OpenPanel reaches this point. The panel takes the action's id, text and canBlock.
    return state.mutate { openDanmakuReport(action, this) }
}
