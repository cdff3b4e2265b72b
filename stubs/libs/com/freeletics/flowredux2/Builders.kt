// Stand-in for the unserved state-machine library com.freeletics.flowredux2, written from its callers
// in this tree (only the members they call).
package com.freeletics.flowredux2

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/** Top level of a machine's spec: one [inState] block per state type. */
public class FlowReduxBuilder<S : Any, A : Any> internal constructor() {
    internal val sections = ArrayList<Block.Section>()

    /** The block runs while the state is a [SubState] and is cancelled when it leaves. */
    public inline fun <reified SubState : S> inState(
        noinline block: InStateBuilder<SubState, S, A>.() -> Unit,
    ) {
        inState(SubState::class, block)
    }

    @PublishedApi
    internal fun <SubState : S> inState(
        type: KClass<SubState>,
        block: InStateBuilder<SubState, S, A>.() -> Unit,
    ) {
        val builder = InStateBuilder<SubState, S, A>().apply(block)
        sections += Block.Section(isActive = { type.isInstance(it) }, identity = null, blocks = builder.blocks)
    }
}

/**
 * The DSL blocks available inside [FlowReduxBuilder.inState], [condition] and
 * [untilIdentityChanges]. Each runs while its enclosing block is active and is cancelled when it
 * stops.
 */
public abstract class BaseBuilder<InputState : S, S : Any, A : Any> internal constructor() {
    internal val blocks = ArrayList<Block>()

    /** Runs [handler] for every [SubAction] dispatched while this block is active. */
    public inline fun <reified SubAction : A> on(
        executionPolicy: ExecutionPolicy = ExecutionPolicy.CancelPrevious,
        noinline handler: suspend ChangeableState<InputState>.(action: SubAction) -> ChangedState<S>,
    ) {
        on(SubAction::class, executionPolicy, handler)
    }

    @PublishedApi
    internal fun <SubAction : A> on(
        type: KClass<SubAction>,
        executionPolicy: ExecutionPolicy,
        handler: suspend ChangeableState<InputState>.(action: SubAction) -> ChangedState<S>,
    ) {
        blocks += Block.OnAction(type, executionPolicy) { snapshot, action ->
            @Suppress("UNCHECKED_CAST")
            ChangeableState(snapshot as InputState).handler(action as SubAction)
        }
    }

    /** Like [on], without changing the state. */
    public inline fun <reified SubAction : A> onActionEffect(
        executionPolicy: ExecutionPolicy = ExecutionPolicy.CancelPrevious,
        noinline handler: suspend State<InputState>.(action: SubAction) -> Unit,
    ) {
        onActionEffect(SubAction::class, executionPolicy, handler)
    }

    @PublishedApi
    internal fun <SubAction : A> onActionEffect(
        type: KClass<SubAction>,
        executionPolicy: ExecutionPolicy,
        handler: suspend State<InputState>.(action: SubAction) -> Unit,
    ) {
        blocks += Block.OnAction(type, executionPolicy) { snapshot, action ->
            @Suppress("UNCHECKED_CAST")
            State(snapshot as InputState).handler(action as SubAction)
            null
        }
    }

    /** Runs once each time this block becomes active. */
    public fun onEnter(handler: suspend ChangeableState<InputState>.() -> ChangedState<S>) {
        blocks += Block.OnEnter { snapshot ->
            @Suppress("UNCHECKED_CAST")
            ChangeableState(snapshot as InputState).handler()
        }
    }

    /** Like [onEnter], without changing the state. */
    public fun onEnterEffect(handler: suspend State<InputState>.() -> Unit) {
        blocks += Block.OnEnter { snapshot ->
            @Suppress("UNCHECKED_CAST")
            State(snapshot as InputState).handler()
            null
        }
    }

    /** Collects [flow] while this block is active and hands each value to [handler]. */
    public fun <T> collectWhileInState(
        flow: Flow<T>,
        executionPolicy: ExecutionPolicy = ExecutionPolicy.Ordered,
        handler: suspend ChangeableState<InputState>.(item: T) -> ChangedState<S>,
    ) {
        collectWhileInState({ _: InputState -> flow }, executionPolicy, handler)
    }

    /** Like the flow form; the flow is built from the state on entering this block. */
    public fun <T> collectWhileInState(
        flowBuilder: (InputState) -> Flow<T>,
        executionPolicy: ExecutionPolicy = ExecutionPolicy.Ordered,
        handler: suspend ChangeableState<InputState>.(item: T) -> ChangedState<S>,
    ) {
        blocks += Block.Collect(
            flow = {
                @Suppress("UNCHECKED_CAST")
                flowBuilder(it as InputState)
            },
            policy = executionPolicy,
        ) { snapshot, item ->
            @Suppress("UNCHECKED_CAST")
            ChangeableState(snapshot as InputState).handler(item as T)
        }
    }

    /** Like [collectWhileInState], without changing the state. */
    public fun <T> collectWhileInStateEffect(
        flow: Flow<T>,
        executionPolicy: ExecutionPolicy = ExecutionPolicy.Ordered,
        handler: suspend State<InputState>.(item: T) -> Unit,
    ) {
        blocks += Block.Collect(flow = { flow }, policy = executionPolicy) { snapshot, item ->
            @Suppress("UNCHECKED_CAST")
            State(snapshot as InputState).handler(item as T)
            null
        }
    }

    /**
     * The nested blocks run while [condition] holds for the state, start again each time it turns
     * true, and are cancelled each time it turns false.
     */
    public fun condition(
        condition: (InputState) -> Boolean,
        block: ConditionBuilder<InputState, S, A>.() -> Unit,
    ) {
        val builder = ConditionBuilder<InputState, S, A>().apply(block)
        blocks += Block.Section(
            isActive = {
                @Suppress("UNCHECKED_CAST")
                condition(it as InputState)
            },
            identity = null,
            blocks = builder.blocks,
        )
    }

    /**
     * The nested blocks are cancelled and started again whenever [identity] of the state changes;
     * state changes that keep the identity leave them running.
     */
    public fun untilIdentityChanges(
        identity: (InputState) -> Any?,
        block: IdentityBuilder<InputState, S, A>.() -> Unit,
    ) {
        val builder = IdentityBuilder<InputState, S, A>().apply(block)
        blocks += Block.Section(
            isActive = { true },
            identity = {
                @Suppress("UNCHECKED_CAST")
                identity(it as InputState)
            },
            blocks = builder.blocks,
        )
    }

    /**
     * On entering this block, builds a child machine from the state and runs it while this block
     * is active. Actions are passed to it through [actionMapper] (null: not passed), and each
     * state it emits goes to [handler].
     */
    public fun <SubStateMachineState : Any, SubStateMachineAction : Any> onEnterStartStateMachine(
        stateMachineFactoryBuilder: State<InputState>.() -> FlowReduxStateMachineFactory<SubStateMachineState, SubStateMachineAction>,
        actionMapper: (A) -> SubStateMachineAction?,
        handler: suspend ChangeableState<InputState>.(SubStateMachineState) -> ChangedState<S>,
    ) {
        blocks += Block.StartMachine(
            factory = {
                @Suppress("UNCHECKED_CAST")
                State(it as InputState).stateMachineFactoryBuilder()
            },
            mapAction = {
                @Suppress("UNCHECKED_CAST")
                actionMapper(it as A)
            },
        ) { snapshot, childState ->
            @Suppress("UNCHECKED_CAST")
            ChangeableState(snapshot as InputState).handler(childState as SubStateMachineState)
        }
    }
}

/** Receiver of [FlowReduxBuilder.inState] blocks. */
public class InStateBuilder<InputState : S, S : Any, A : Any> internal constructor() :
    BaseBuilder<InputState, S, A>()

/** Receiver of [BaseBuilder.condition] blocks. */
public class ConditionBuilder<InputState : S, S : Any, A : Any> internal constructor() :
    BaseBuilder<InputState, S, A>()

/** Receiver of [BaseBuilder.untilIdentityChanges] blocks. */
public class IdentityBuilder<InputState : S, S : Any, A : Any> internal constructor() :
    BaseBuilder<InputState, S, A>()

/** The spec as the runtime reads it, with the state and action types erased. */
internal sealed interface Block {
    class OnEnter(val run: suspend (snapshot: Any) -> ChangedState<*>?) : Block

    class OnAction(
        val type: KClass<*>,
        val policy: ExecutionPolicy,
        val run: suspend (snapshot: Any, action: Any) -> ChangedState<*>?,
    ) : Block

    class Collect(
        val flow: (snapshot: Any) -> Flow<*>,
        val policy: ExecutionPolicy,
        val run: suspend (snapshot: Any, item: Any?) -> ChangedState<*>?,
    ) : Block

    class Section(
        val isActive: (state: Any) -> Boolean,
        val identity: ((state: Any) -> Any?)?,
        val blocks: List<Block>,
    ) : Block

    class StartMachine(
        val factory: (snapshot: Any) -> FlowReduxStateMachineFactory<*, *>,
        val mapAction: (action: Any) -> Any?,
        val run: suspend (snapshot: Any, childState: Any) -> ChangedState<*>,
    ) : Block
}
