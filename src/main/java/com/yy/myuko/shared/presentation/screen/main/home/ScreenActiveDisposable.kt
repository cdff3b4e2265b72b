/*
 * Marks the home screen inactive in the view model when the Compose effect that returned this
 * result is disposed.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.runtime.DisposableEffectResult

private class ScreenActiveDisposable(
    private val viewModel: HomeViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.dispatchAction(HomeAction.ChangeScreenActive(false))
    }
}
