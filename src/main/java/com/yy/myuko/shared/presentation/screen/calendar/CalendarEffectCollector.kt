/*
 * Turns each emitted calendar effect into a side effect: messages go to the toaster and navigation
 * effects call the matching callback. Every emitted value must be a CalendarEffect, because emit
 * casts it.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

class CalendarEffectCollector<T>(
    private val toaster: Toaster,
    private val onBack: () -> Unit,
    private val toEpisodePlay: (String) -> Unit,
    private val toMain: () -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val effect = value as CalendarEffect) {
            is CalendarEffect.ShowMessage -> toaster.show(effect.message)
            CalendarEffect.NavigateBack -> onBack()
            is CalendarEffect.NavigateToEpisodePlay -> toEpisodePlay(effect.videoId)
            CalendarEffect.NavigateToMain -> toMain()
        }
    }
}
