// Stand-in for the unserved state-machine library com.freeletics.flowredux2, written from its callers
// in this tree (only the members they call).
package com.freeletics.flowredux2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Runs one launched machine. Every state change goes through [apply], which, under [lock],
 * writes the new state and at once stops the blocks whose `inState`, `condition` or identity no
 * longer holds and starts those that now hold. A block's result is dropped if the block was
 * stopped (or, for a replaced handler, cancelled) before it arrived, so a stopped block never
 * changes the state. Coroutines are created under the lock and started after it is released.
 */
internal class StateMachineRuntime(
    initialState: Any,
    private val roots: List<Block.Section>,
    scope: CoroutineScope,
) {
    private val lock = Any()
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<Any> = mutableState.asStateFlow()

    private val job = Job(scope.coroutineContext[Job])
    private val context = scope.coroutineContext + job
    private val rootSlots = arrayOfNulls<Active>(roots.size)

    init {
        val pending = ArrayList<Job>()
        synchronized(lock) { reconcileRoots(initialState, pending) }
        pending.forEach(Job::start)
    }

    fun dispatch(action: Any) {
        val pending = ArrayList<Job>()
        val forwards = ArrayList<() -> Unit>()
        synchronized(lock) {
            rootSlots.forEach { active -> active?.let { offer(it, action, pending, forwards) } }
        }
        pending.forEach(Job::start)
        forwards.forEach { it() }
    }

    /** An active `inState`, `condition` or `untilIdentityChanges` block. */
    private inner class Active(val section: Block.Section, val key: Any?, parentJob: Job) {
        val job = Job(parentJob)
        val scope = CoroutineScope(context + job)
        var alive = true
        val nested = arrayOfNulls<Active>(section.blocks.size)
        val actions = ArrayList<ActionSlot>()
        val machines = ArrayList<MachineSlot>()
    }

    private class ActionSlot(val block: Block.OnAction) {
        var running: Job? = null
        var queue: Channel<Any>? = null
    }

    private class MachineSlot(val block: Block.StartMachine) {
        var machine: FlowReduxStateMachine<*, Any>? = null

        /** Actions for the child that arrived before it was started. */
        val early = ArrayList<Any>()
    }

    private fun reconcileRoots(state: Any, pending: MutableList<Job>) {
        roots.forEachIndexed { i, section ->
            rootSlots[i] = reconcile(section, rootSlots[i], state, job, pending)
        }
    }

    /** Returns the block's activation for [state]: kept, restarted, started or stopped (null). */
    private fun reconcile(
        section: Block.Section,
        current: Active?,
        state: Any,
        parentJob: Job,
        pending: MutableList<Job>,
    ): Active? {
        if (!section.isActive(state)) {
            current?.let(::stop)
            return null
        }
        val key = section.identity?.invoke(state)
        if (current != null && (section.identity == null || current.key == key)) {
            current.section.blocks.forEachIndexed { i, block ->
                if (block is Block.Section) {
                    current.nested[i] = reconcile(block, current.nested[i], state, current.job, pending)
                }
            }
            return current
        }
        current?.let(::stop)
        return start(section, key, state, parentJob, pending)
    }

    private fun start(
        section: Block.Section,
        key: Any?,
        state: Any,
        parentJob: Job,
        pending: MutableList<Job>,
    ): Active {
        val active = Active(section, key, parentJob)
        section.blocks.forEachIndexed { i, block ->
            when (block) {
                is Block.OnEnter -> pending += active.launch {
                    block.run(state)?.let { apply(active, it) }
                }
                is Block.OnAction -> {
                    val slot = ActionSlot(block)
                    if (block.policy == ExecutionPolicy.Ordered) {
                        val queue = Channel<Any>(Channel.UNLIMITED)
                        slot.queue = queue
                        pending += active.launch {
                            for (action in queue) handle(active) { block.run(it, action) }
                        }
                    }
                    active.actions += slot
                }
                is Block.Collect -> pending += active.launch { collect(active, block, state) }
                is Block.Section -> active.nested[i] = reconcile(block, null, state, active.job, pending)
                is Block.StartMachine -> {
                    val slot = MachineSlot(block)
                    active.machines += slot
                    pending += active.launch { runChild(active, slot, state) }
                }
            }
        }
        return active
    }

    private fun Active.launch(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(start = CoroutineStart.LAZY, block = block)

    private fun stop(active: Active) {
        active.alive = false
        active.nested.forEach { nested -> nested?.let(::stop) }
        active.job.cancel()
    }

    private fun offer(
        active: Active,
        action: Any,
        pending: MutableList<Job>,
        forwards: MutableList<() -> Unit>,
    ) {
        for (slot in active.actions) {
            val block = slot.block
            if (!block.type.isInstance(action)) continue
            when (block.policy) {
                ExecutionPolicy.CancelPrevious -> {
                    slot.running?.cancel()
                    val next = active.launch { handle(active) { block.run(it, action) } }
                    slot.running = next
                    pending += next
                }
                ExecutionPolicy.Unordered -> pending += active.launch { handle(active) { block.run(it, action) } }
                ExecutionPolicy.Ordered -> slot.queue?.trySend(action)
            }
        }
        for (slot in active.machines) {
            val mapped = slot.block.mapAction(action) ?: continue
            val child = slot.machine
            if (child == null) slot.early += mapped else forwards += { child.dispatchAction(mapped) }
        }
        active.nested.forEach { nested -> nested?.let { offer(it, action, pending, forwards) } }
    }

    private suspend fun collect(active: Active, block: Block.Collect, entryState: Any) {
        val flow = block.flow(entryState)
        when (block.policy) {
            ExecutionPolicy.Ordered -> flow.collect { item -> handle(active) { block.run(it, item) } }
            ExecutionPolicy.CancelPrevious -> flow.collectLatest { item -> handle(active) { block.run(it, item) } }
            ExecutionPolicy.Unordered -> coroutineScope {
                flow.collect { item -> launch { handle(active) { block.run(it, item) } } }
            }
        }
    }

    private suspend fun runChild(active: Active, slot: MachineSlot, entryState: Any) {
        coroutineScope {
            @Suppress("UNCHECKED_CAST")
            val child = slot.block.factory(entryState).launchIn(this) as FlowReduxStateMachine<*, Any>
            val early = synchronized(lock) {
                slot.machine = child
                slot.early.toList().also { slot.early.clear() }
            }
            early.forEach(child::dispatchAction)
            child.state.collect { childState -> handle(active) { slot.block.run(it, childState) } }
        }
    }

    /** Runs [handler] with the current state, if [active] still runs, and applies its result. */
    private suspend fun handle(active: Active, handler: suspend (snapshot: Any) -> ChangedState<*>?) {
        val snapshot = synchronized(lock) { if (active.alive) mutableState.value else null } ?: return
        handler(snapshot)?.let { apply(active, it) }
    }

    private suspend fun apply(active: Active, change: ChangedState<*>) {
        if (change === ChangedState.NoChange) return
        val caller = currentCoroutineContext().job
        val pending = ArrayList<Job>()
        synchronized(lock) {
            if (!active.alive || caller.isCancelled) return
            val current = mutableState.value
            val next = change.reduce(current)
            if (next == current) return
            mutableState.value = next
            reconcileRoots(next, pending)
        }
        pending.forEach(Job::start)
    }
}
