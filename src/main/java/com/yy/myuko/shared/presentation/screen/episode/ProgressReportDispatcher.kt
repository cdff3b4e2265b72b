/*
 * Passes a progress action built elsewhere straight to the view model's dispatch, with no
 * filtering or transformation.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.freeletics.flowredux2.State

/**
 * 播放进度上报派发：把收到的 [EpisodeAction.ReportPlaybackProgress] 原样 dispatch 出去。
 */
internal class ProgressReportDispatcher(
  private val model: EpisodeViewModel,
) {
  suspend operator fun invoke(
    state: State<EpisodeState.Active>,
    progress: EpisodeAction.ReportPlaybackProgress,
  ) {
    model.dispatchAction(progress)
  }
}
