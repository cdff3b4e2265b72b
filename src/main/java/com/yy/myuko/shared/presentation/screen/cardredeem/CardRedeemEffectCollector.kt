/*
 * Handles the view model's one-off effects for the card-redeem screen. A navigate-back effect
 * calls the onBack passed in, and a toast effect goes to the toaster together with its succeed
 * flag.
 */
package com.yy.myuko.shared.presentation.screen.cardredeem

import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.core.ui.foundation.widgets.toast.showSucceedIfTrue
import kotlinx.coroutines.flow.FlowCollector

class CardRedeemEffectCollector(
    private val onBack: () -> Unit,
    private val toaster: Toaster,
) : FlowCollector<CardRedeemEffect> {
    /**
     * The when has no else branch, so adding an effect type to a sealed CardRedeemEffect forces a
     * new branch here.
     */
    override suspend fun emit(value: CardRedeemEffect) {
        when (value) {
            CardRedeemEffect.NavigateBack -> onBack()
            is CardRedeemEffect.ShowToast -> toaster.showSucceedIfTrue(
                value.message,
                value.succeed,
            )
        }
    }
}
