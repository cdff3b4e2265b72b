/*
 * Puts the loaded exchange plans, groups and coin balance into state and ends the loading phase.
 */
package com.yy.myuko.shared.presentation.screen.download

internal class UpdateExchangeDataHandler(
    private val model: DownloadSelectViewModel,
) {
    operator fun invoke(data: DownloadSelectAction.UpdateExchangeData) {
        // Clearing the loading flag and the error here is what completes a successful load.
        model.updateState {
            copy(
                exchangePlans = data.plans,
                exchangeGroups = data.exchangeGroups,
                coinBalance = data.coinBalance,
                isExchangeDataLoading = false,
                exchangeDataErrorMessage = null,
            )
        }
    }
}
