package com.yy.myuko.core.ui.foundation.viewmodel

import androidx.lifecycle.viewModelScope
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachine
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.plus
import kotlin.coroutines.ContinuationInterceptor

/**
 * ViewModel whose state [S] is run by a state machine built from [initialize] and [spec], fed
 * with actions [A] through [dispatchAction], and sending effects [E] through [poseEffect].
 */
abstract class StateMachineMviViewModel<S : Any, A : Any, E> :
    AbstractViewModel(), StateViewModel<S>, SideEffectViewModel<E> {

    /** Sets the initial state (`initializeWith`). */
    protected abstract val initialize: FlowReduxStateMachineFactory<S, A>.() -> Unit

    /** The machine's DSL. */
    protected abstract val spec: FlowReduxBuilder<S, A>.() -> Unit

    private inner class Factory : FlowReduxStateMachineFactory<S, A>() {
        init {
            initialize.invoke(this)
            spec(this@StateMachineMviViewModel.spec)
        }
    }

    /**
     * Started in [viewModelScope] on first use, once the subclass has set [initialize] and [spec].
     * The main thread's handlers are posted rather than run in place, so no handler runs inside the
     * call that starts the machine or dispatches an action, before [state] can be read.
     */
    private val stateMachine: FlowReduxStateMachine<S, A> by lazy {
        val scope = if (viewModelScope.coroutineContext[ContinuationInterceptor] is MainCoroutineDispatcher) {
            viewModelScope + Dispatchers.Main
        } else {
            viewModelScope
        }
        Factory().launchIn(scope)
    }

    override val state: StateFlow<S> get() = stateMachine.state

    val dispatchAction: (A) -> Unit = { action -> stateMachine.dispatchAction(action) }

    private val effects = Channel<E>(Channel.UNLIMITED)

    override val sideEffects: Flow<E> = effects.receiveAsFlow()

    fun poseEffect(effect: E) {
        effects.trySend(effect)
    }
}
