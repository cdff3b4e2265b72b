/*
 * Handles a play source choice. Picking the source that is already selected only closes the panel.
 * A different source resets the episode data and selection in state, then asks the view model to
 * reload episodes for the new code.
 */
package com.yy.myuko.shared.presentation.screen.download

/**
 * Handler for SelectPlaySource：再次选择当前播放源时仅关闭面板，否则切换播放源并重新加载剧集。
 *
 * @param viewModel 当前所属的 [DownloadSelectViewModel] 实例。
 */
internal class SelectPlaySourceHandler(
    private val viewModel: DownloadSelectViewModel,
) {
    suspend operator fun invoke(action: DownloadSelectAction.SelectPlaySource) {
        fun selectPlaySource(action: DownloadSelectAction.SelectPlaySource, state: DownloadSelectState): DownloadSelectState = state.copy(
            selectedSourceCode = action.code,
            showPlaySourcePanel = false,
            isLoading = true,
            episodes = emptyList(),
            pageIndex = 0,
            selectedEpisodeNumbers = emptySet(),
            latestParseErrorByEpisodeNumber = emptyMap(),
            errorMessage = null,
        )

        fun hidePlaySourcePanel(state: DownloadSelectState): DownloadSelectState = state.copy(
            showPlaySourcePanel = false,
        )

        if (viewModel.state.value.selectedSourceCode == action.code) {
            viewModel.updateState { hidePlaySourcePanel(this) }
            return
        }
        // The old source's episodes, selections, page index, parse errors and error message are
        // cleared before reloadEpisodes runs, and isLoading stays true while the new list loads.
        viewModel.updateState { selectPlaySource(action, this) }
        viewModel.reloadEpisodes(action.code)
    }
}
