/*
 * Clears the quality sheet, but ignores the action while a download submission is running.
 */
package com.yy.myuko.shared.presentation.screen.download

internal fun DownloadSelectViewModel.handleDismissQualitySheet(action: DownloadSelectAction.DismissQualitySheet) {
    if (!state.value.isSubmittingDownload) {
        updateState { copy(qualitySheet = null) }
    }
}
