/*
 * Hides the quota-exhausted sheet by clearing its flag in the view model's state.
 */
package com.yy.myuko.shared.presentation.screen.download

internal class DismissQuotaExhaustedSheetHandler(
    private val model: DownloadSelectViewModel,
) {
    operator fun invoke(sheet: DownloadSelectAction.DismissQuotaExhaustedSheet) {
        model.updateState { copy(showQuotaExhaustedSheet = false) }
    }
}
