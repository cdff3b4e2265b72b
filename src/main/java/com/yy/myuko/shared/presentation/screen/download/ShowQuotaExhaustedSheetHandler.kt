/*
 * Sets showQuotaExhaustedSheet to true in the view model state. The handler reads nothing from the
 * action, and repeated calls leave the flag true.
 */
package com.yy.myuko.shared.presentation.screen.download

/**
 * Handler for ShowQuotaExhaustedSheet：显示配额耗尽弹窗。
 *
 * @param viewModel 当前所属的 [DownloadSelectViewModel] 实例。
 */
internal class ShowQuotaExhaustedSheetHandler(
    private val viewModel: DownloadSelectViewModel,
) {
    suspend operator fun invoke(action: DownloadSelectAction.ShowQuotaExhaustedSheet) {
        fun showQuotaExhaustedSheet(state: DownloadSelectState): DownloadSelectState = state.copy(showQuotaExhaustedSheet = true)

        viewModel.updateState { showQuotaExhaustedSheet(this) }
    }
}
