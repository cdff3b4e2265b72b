package com.yy.myuko.shared.presentation.screen.main.home

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * お知らせポップアップを閉じる操作の画面状態反映。
 */

/**
 * お知らせポップアップを非表示にする。
 */
internal fun resetHomeState(state: HomeState): HomeState {
    // Only the visibility flag changes. popupNotices and isNoticePresentationCompleted keep their
    // values.
    return state.copy(
        showNoticeDialog = false
    )
}

/**
 * お知らせポップアップを閉じる。
 */
internal suspend fun onCloseNotice(
    state: ChangeableState<HomeState>,
    action: HomeAction.CloseNotice
): ChangedState<HomeState> {
    return state.mutate {
        resetHomeState(this)
    }
}
