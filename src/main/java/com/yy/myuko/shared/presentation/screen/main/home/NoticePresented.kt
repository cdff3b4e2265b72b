/*
 * Handles the notice-presented action: passes the current popup notices to the remember use case
 * and, only when it returns true, reports them read in the background. HomeState itself never
 * changes here.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import kotlinx.coroutines.launch

/**
 * お知らせポップアップ表示時に必要な副作用処理。
 */
internal suspend fun onNoticePresented(
    viewModel: HomeViewModel,
    state: ChangeableState<HomeState>,
    presented: HomeAction.NoticePresented
): ChangedState<HomeState> {
    val notices = state.snapshot.popupNotices
    // rememberPopupNotices の状態更新は保持し、true の時だけ既読報告を実行する。
    if (viewModel.rememberPopupNoticesUseCase(notices)) {
        viewModel.backgroundScope.launch {
            viewModel.reportPopupNoticesReadUseCase(notices)
        }
    }
    return state.noChange()
}
