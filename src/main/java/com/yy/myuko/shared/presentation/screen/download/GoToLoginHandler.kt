/*
 * Closes the login-required sheet first, then emits the one-off effect that navigates to the login
 * screen.
 */
package com.yy.myuko.shared.presentation.screen.download

internal class GoToLoginHandler(
    private val model: DownloadSelectViewModel,
) {
    suspend operator fun invoke(login: DownloadSelectAction.GoToLogin) {
        model.updateState { copy(showLoginRequiredSheet = false) }
        model.poseEffect(DownloadSelectEffect.NavigateToLogin)
    }
}
