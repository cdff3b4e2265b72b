/*
 * Clamps a requested episode page index to the pages that exist and stores it as selectedPageIndex
 * through the view model's updateState.
 */
package com.yy.myuko.shared.presentation.screen.download

/**
 * Handler for SelectEpisodePage：将页码限制在有效范围内。
 *
 * @param viewModel 当前所属的 [DownloadSelectViewModel] 实例。
 */
internal class ApplyEpisodePageHandler(
    private val viewModel: DownloadSelectViewModel,
) {
    suspend operator fun invoke(action: DownloadSelectAction.SelectEpisodePage) {
        fun applyEpisodePage(action: DownloadSelectAction.SelectEpisodePage, state: DownloadSelectState): DownloadSelectState {
            // With no pages the bound is 0, not -1, which keeps the coerceIn range valid; with 3
            // pages, index 7 becomes 2.
            val maxIndex = (state.episodePages.size - 1).coerceAtLeast(0)
            return state.copy(selectedPageIndex = action.pageIndex.coerceIn(0, maxIndex))
        }

        viewModel.updateState { applyEpisodePage(action, this) }
    }
}
