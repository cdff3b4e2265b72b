/*
 * Turns feedback list effects into toasts: every ShowMessage effect emitted to this collector is
 * shown through the supplied Toaster.
 */
package com.yy.myuko.shared.presentation.screen.feedback.list

import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

internal class ToastEffectCollector(private val toaster: Toaster) : FlowCollector<FeedbackListEffect> {
    override suspend fun emit(value: FeedbackListEffect) {
        when (value) {
            is FeedbackListEffect.ShowMessage -> toaster.show(value.message)
        }
    }

}
