/*
 * Turns one-off exchange effects from a flow into toasts. A successful exchange also runs the
 * caller's success callback after its message is shown.
 */
package com.yy.myuko.shared.presentation.component.exchange

import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

class ExchangeEffectCollector(
    private val toaster: Toaster,
    private val onExchangeSuccess: () -> Unit,
) : FlowCollector<ExchangeEffect> {
    override suspend fun emit(value: ExchangeEffect) {
        when (value) {
            is ExchangeEffect.ExchangeSuccess -> {
                toaster.show(value.message)
                onExchangeSuccess()
            }
            is ExchangeEffect.ShowMessage -> toaster.show(value.message)
        }
    }
}
