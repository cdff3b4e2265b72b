package com.yy.myuko.core.ui.foundation.viewmodel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel holding a state [S] that its own methods change through [updateState], and sending
 * effects [E] through [poseEffect].
 */
abstract class AbsMvvmViewModel<S, E> : AbstractViewModel(), StateViewModel<S>, SideEffectViewModel<E> {

    /** The state before any update. Read on first use of [state], after the subclass is built. */
    protected abstract val initialState: S

    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(initialState) }

    override val state: StateFlow<S> by lazy { mutableState.asStateFlow() }

    private val effects = Channel<E>(Channel.UNLIMITED)

    override val sideEffects: Flow<E> = effects.receiveAsFlow()

    /**
     * Atomically replaces the state with [reducer] applied to the current one, which it receives
     * both as receiver and as parameter: `{ copy(...) }` and `{ state -> state.copy(...) }` alike.
     */
    fun updateState(reducer: S.(S) -> S) {
        mutableState.update { current -> current.reducer(current) }
    }

    fun poseEffect(effect: E) {
        effects.trySend(effect)
    }
}
