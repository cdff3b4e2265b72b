/*
 * Starts loading exchange data in the background unless a load is already running, and clears any
 * previous error first.
 */
package com.yy.myuko.shared.presentation.screen.download

import kotlinx.coroutines.launch

internal class LoadExchangeDataHandler(
    private val model: DownloadSelectViewModel,
) {
    suspend operator fun invoke(data: DownloadSelectAction.LoadExchangeData) {
        if (model.state.value.isExchangeDataLoading) return
        model.updateState { copy(isExchangeDataLoading = true, exchangeDataErrorMessage = null) }
        // Launched in the background scope, so this handler returns without waiting for the
        // network calls.
        model.backgroundScope.launch {
            ExchangeDataLoader(model)(this)
        }
    }
}
