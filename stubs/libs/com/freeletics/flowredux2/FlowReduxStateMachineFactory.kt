// Stand-in for the unserved state-machine library com.freeletics.flowredux2, written from its callers
// in this tree (only the members they call).
package com.freeletics.flowredux2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Describes a state machine: its initial state ([initializeWith]) and its [spec]. Each
 * [launchIn] starts a running [FlowReduxStateMachine] from the description.
 */
public abstract class FlowReduxStateMachineFactory<S : Any, A : Any> {
    internal var initialStateSupplier: (() -> S)? = null
    private var specSections: List<Block.Section>? = null

    /** Sets the machine's DSL; called once, usually from the subclass's `init`. */
    protected fun spec(block: FlowReduxBuilder<S, A>.() -> Unit) {
        specSections = FlowReduxBuilder<S, A>().apply(block).sections
    }

    /** Starts a machine that runs until [scope] is cancelled. */
    public fun launchIn(scope: CoroutineScope): FlowReduxStateMachine<S, A> {
        val initial = checkNotNull(initialStateSupplier) { "initializeWith was not called on $this" }()
        val spec = checkNotNull(specSections) { "spec was not called on $this" }
        return FlowReduxStateMachine(StateMachineRuntime(initial, spec, scope))
    }
}

/** Sets the state a machine launched from this factory starts in. */
public fun <S : Any, A : Any> FlowReduxStateMachineFactory<S, A>.initializeWith(initialState: () -> S) {
    initialStateSupplier = initialState
}

/** A running machine, started by [FlowReduxStateMachineFactory.launchIn]. */
public class FlowReduxStateMachine<S : Any, A : Any> internal constructor(
    private val runtime: StateMachineRuntime,
) {
    /** The current state. */
    @Suppress("UNCHECKED_CAST")
    public val state: StateFlow<S> = runtime.state as StateFlow<S>

    /** Hands [action] to the blocks that are active for the current state. */
    public fun dispatchAction(action: A) {
        runtime.dispatch(action)
    }
}
