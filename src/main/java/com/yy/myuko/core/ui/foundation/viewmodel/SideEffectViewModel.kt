package com.yy.myuko.core.ui.foundation.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow

/**
 * A ViewModel that sends one-off effects (toasts, navigation) to its screen.
 */
interface SideEffectViewModel<E> {
    /** Each effect is delivered once, to one collector; effects sent before collection wait. */
    val sideEffects: Flow<E>
}

/**
 * Collects [SideEffectViewModel.sideEffects] while this call stays in the composition, handing
 * each effect to the latest [onEffect].
 */
@Composable
fun <E> SideEffectViewModel<E>.collectSideEffects(onEffect: suspend (E) -> Unit) {
    val handler by rememberUpdatedState(onEffect)
    LaunchedEffect(this) {
        sideEffects.collect { effect -> handler(effect) }
    }
}
