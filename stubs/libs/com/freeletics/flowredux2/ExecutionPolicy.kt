// Stand-in for the unserved state-machine library com.freeletics.flowredux2, written from its callers
// in this tree (only the members they call).
package com.freeletics.flowredux2

/**
 * What a DSL block does when a new action or flow value arrives while the handler for the
 * previous one is still running.
 */
public sealed interface ExecutionPolicy {
    /** The running handler is cancelled and the newest value is handled. */
    public data object CancelPrevious : ExecutionPolicy

    /** Every value gets its own handler; their results apply in the order they finish. */
    public data object Unordered : ExecutionPolicy

    /** Values are handled one after another, in the order they arrived. */
    public data object Ordered : ExecutionPolicy
}
