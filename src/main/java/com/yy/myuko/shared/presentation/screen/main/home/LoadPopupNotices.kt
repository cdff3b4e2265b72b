/*
 * Loads the plan of popup notices and applies it to HomeState. Before the state change, it seeds
 * the remembered watermark when the plan carries one. It also starts a read report for the listed
 * notices on the background scope without waiting for it.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import arrow.core.Either
import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.notice.model.PopupNotice
import kotlinx.coroutines.launch

/**
 * お知らせポップアップ一覧の解決結果だけを画面状態へ反映する。
 */
internal fun clearPopupNotices(state: HomeState): HomeState {
    // Used on the failure path: marks the check done and the presentation completed, without
    // touching popupNotices or showNoticeDialog.
    return state.copy(
        isNoticeChecked = true,
        isNoticePresentationCompleted = true
    )
}

internal fun applyPopupNotices(
    notices: List<PopupNotice>,
    state: HomeState
): HomeState {
    // The dialog shows only when notices exist. For example, an empty list gives showNoticeDialog
    // false and isNoticePresentationCompleted true, the same flags the failure path sets.
    return state.copy(
        isNoticeChecked = true,
        showNoticeDialog = notices.isNotEmpty(),
        isNoticePresentationCompleted = notices.isEmpty(),
        popupNotices = notices
    )
}

/**
 * 表示すべきお知らせポップアップを読み込み、必要に応じてウォーターマークの初期化と既読報告を行う。
 */
internal suspend fun loadPopupNotices(
    viewModel: HomeViewModel,
    state: ChangeableState<HomeState>
): ChangedState<HomeState> {
    return when (val result = viewModel.getPopupNoticesUseCase()) {
        is Either.Right -> {
            val plan = result.value
            plan.watermarkToSeed?.let { watermarkAt ->
                viewModel.rememberPopupNoticesUseCase.seedWatermark(watermarkAt)
            }
            if (plan.noticesToReport.isNotEmpty()) {
                viewModel.backgroundScope.launch {
                    viewModel.reportPopupNoticesReadUseCase(plan.noticesToReport)
                }
            }
            state.mutate {
                applyPopupNotices(plan.noticesToShow, this)
            }
        }
        // 読み込み失敗時は画面全体を失敗扱いにせず、既存データを残してポップアップ処理を終える。
        is Either.Left -> state.mutate {
            clearPopupNotices(this)
        }
    }
}
