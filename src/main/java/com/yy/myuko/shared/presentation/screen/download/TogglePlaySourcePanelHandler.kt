/*
 * Flips showPlaySourcePanel in the view model state, so two toggles in a row restore the original
 * value. The handler reads no data from the action.
 */
package com.yy.myuko.shared.presentation.screen.download

/**
 * Handler for TogglePlaySourcePanel：切换播放源面板的显示状态。
 *
 * @param viewModel 当前所属的 [DownloadSelectViewModel] 实例。
 */
internal class TogglePlaySourcePanelHandler(
    private val viewModel: DownloadSelectViewModel,
) {
    suspend operator fun invoke(action: DownloadSelectAction.TogglePlaySourcePanel) {
        fun togglePlaySourcePanel(state: DownloadSelectState): DownloadSelectState = state.copy(showPlaySourcePanel = !state.showPlaySourcePanel)

        viewModel.updateState { togglePlaySourcePanel(this) }
    }
}
