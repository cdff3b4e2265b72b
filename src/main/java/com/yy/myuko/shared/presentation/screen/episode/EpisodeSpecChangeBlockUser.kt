/*
 * Applies the block-user toggle to the danmaku report form. It changes nothing while the form is
 * hidden or a submission is in flight, so the form stays as it was while a report is being sent.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal object EpisodeSpecChangeBlockUser {
    suspend operator fun invoke(
        state: ChangeableState<EpisodeState.Active>,
        user: EpisodeAction.ChangeDanmakuReportBlockUser
    ): ChangedState<EpisodeState> {
        val snapshot = state.snapshot
        if (!snapshot.danmakuReport.isVisible || snapshot.danmakuReport.isSubmitting) return state.noChange()
        return state.mutate { copy(danmakuReport = danmakuReport.changeBlockUser(user.blockUser)) }
    }
}
