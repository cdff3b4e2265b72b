// Stand-in for the unserved state-machine library com.freeletics.flowredux2, written from its callers
// in this tree (only the members they call).
package com.freeletics.flowredux2

/**
 * Read-only view of the state a DSL block runs in. [snapshot] is the state when the block (or
 * this action or flow value) started; the machine may have moved on since.
 */
public open class State<InputState : Any> internal constructor(
    public val snapshot: InputState,
)

/**
 * Receiver of the state-changing DSL blocks. The returned [ChangedState] is applied to the
 * machine's current state, and only while the block's state still matches.
 */
public class ChangeableState<InputState : Any> internal constructor(
    snapshot: InputState,
) : State<InputState>(snapshot) {

    /** Changes the current state (not the [snapshot]), keeping its type. */
    public fun mutate(block: InputState.() -> InputState): ChangedState<InputState> =
        ChangedState.Reducer { current ->
            @Suppress("UNCHECKED_CAST")
            (current as InputState).block()
        }

    /** Replaces the current state, possibly with another state type. */
    public fun <T : Any> override(reducer: InputState.() -> T): ChangedState<T> =
        ChangedState.Reducer { current ->
            @Suppress("UNCHECKED_CAST")
            (current as InputState).reducer()
        }

    /** Leaves the state as it is. */
    public fun noChange(): ChangedState<Nothing> = ChangedState.NoChange
}

/** The result of a state-changing DSL block. */
public sealed class ChangedState<out S : Any> {
    internal abstract fun reduce(current: Any): Any

    internal class Reducer<S : Any>(private val reducer: (Any) -> S) : ChangedState<S>() {
        override fun reduce(current: Any): Any = reducer(current)
    }

    internal data object NoChange : ChangedState<Nothing>() {
        override fun reduce(current: Any): Any = current
    }
}
