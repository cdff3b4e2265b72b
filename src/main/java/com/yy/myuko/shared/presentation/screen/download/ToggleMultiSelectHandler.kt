/*
 * Switches multi-select mode on or off and clears the selected episode keys and the selection
 * anchor each time. It is ignored while a download submission is in progress.
 */
package com.yy.myuko.shared.presentation.screen.download

internal class ToggleMultiSelectHandler(private val viewModel: DownloadSelectViewModel) {
    suspend operator fun invoke(action: DownloadSelectAction.ToggleMultiSelect) {
        if (viewModel.state.value.isSubmittingDownload) return
        viewModel.updateState {
            it.copy(
                isMultiSelect = !it.isMultiSelect,
                selectedEpisodeKeys = emptySet(),
                selectionAnchor = null
            )
        }
    }
}
