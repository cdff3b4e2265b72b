/*
 * Hides the login-required sheet by clearing its flag in the view model's state.
 */
package com.yy.myuko.shared.presentation.screen.download

internal class DismissLoginRequiredSheetHandler(
    private val model: DownloadSelectViewModel,
) {
    operator fun invoke(sheet: DownloadSelectAction.DismissLoginRequiredSheet) {
        model.updateState { copy(showLoginRequiredSheet = false) }
    }
}
