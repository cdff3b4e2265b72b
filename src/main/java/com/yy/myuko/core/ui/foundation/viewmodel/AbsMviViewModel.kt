package com.yy.myuko.core.ui.foundation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * ViewModel driven by actions [A]: [dispatchAction] runs the handler registered in
 * [actionHandlers] for the action's class. Handlers change the state [S] through [updateState]
 * and send effects [E] through [poseEffect].
 */
abstract class AbsMviViewModel<S, A : Any, E> : AbstractViewModel(), StateViewModel<S>, SideEffectViewModel<E> {

    /** The state before any update. Read on first use of [state], after the subclass is built. */
    protected abstract val initialState: S

    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(initialState) }

    override val state: StateFlow<S> by lazy { mutableState.asStateFlow() }

    private val effects = Channel<E>(Channel.UNLIMITED)

    override val sideEffects: Flow<E> = effects.receiveAsFlow()

    protected val actionHandlers = ActionHandlers<A>()

    /** Launches the action's handler in [viewModelScope]; an action with no handler is logged. */
    val dispatchAction: (A) -> Unit = { action ->
        val handler = actionHandlers.find(action)
        if (handler == null) {
            logger.w { "No handler for action $action" }
        } else {
            viewModelScope.launch { handler(action) }
        }
    }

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

    /** Action handlers by action class; each handler receives its own action type. */
    class ActionHandlers<A : Any> internal constructor() {
        private val handlers = LinkedHashMap<KClass<out A>, suspend (A) -> Unit>()

        operator fun <T : A> set(type: KClass<T>, handler: suspend (T) -> Unit) {
            @Suppress("UNCHECKED_CAST")
            handlers[type] = handler as suspend (A) -> Unit
        }

        fun <T : A> put(type: KClass<T>, handler: suspend (T) -> Unit) {
            set(type, handler)
        }

        internal fun find(action: A): (suspend (A) -> Unit)? =
            handlers[action::class] ?: handlers.entries.firstOrNull { it.key.isInstance(action) }?.value
    }
}
