/*
 * Collects HomeEffect values and shows each ShowMessage effect's message through the toaster;
 * ShowMessage is the only effect this collector handles.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

private class ToastEffectCollector(
    private val toaster: Toaster,
) : FlowCollector<HomeEffect> {
    override suspend fun emit(value: HomeEffect) {
        when (val effect = value) {
            is HomeEffect.ShowMessage -> toaster.show(effect.message)
        }
    }
}
