package com.yy.myuko.shared.presentation.screen.main.me

import kotlinx.coroutines.flow.FlowCollector

/**
 * Thin FlowCollector that adapts [MeEffect] flows to plain Compose callbacks.
 */
internal class MeEffectCollector<T>(
    private val toFeedback: () -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any emitted value that is not a MeEffect throws ClassCastException here.
        when (val action = value as MeEffect) {
            MeEffect.NavigateToFeedback -> toFeedback()
        }
    }
}
