package com.freeletics.jalvavo2

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class JalvaVoStateMachineTest {

    private class Machine<S : Any, A : Any>(initial: S, block: JalvaVoBuilder<S, A>.() -> Unit) :
        JalvaVoStateMachineFactory<S, A>() {
        init {
            initializeWith { initial }
            spec(block)
        }
    }

    private fun <S : Any, A : Any> TestScope.launch(initial: S, block: JalvaVoBuilder<S, A>.() -> Unit) =
        Machine(initial, block).launchIn(backgroundScope).also { runCurrent() }

    private val events = mutableListOf<String>()

    private suspend fun track(name: String) {
        events += "start $name"
        try {
            awaitCancellation()
        } finally {
            events += "stop $name"
        }
    }

    @Test
    fun aNewerActionCancelsTheRunningHandlerOnlyUnderCancelPrevious() = runTest {
        val machine = launch<List<String>, Any>(emptyList()) {
            inState<List<String>> {
                on<String>(ExecutionPolicy.CancelPrevious) { query ->
                    delay(100)
                    mutate { this + query }
                }
                on<Int>(ExecutionPolicy.Ordered) { n ->
                    delay(100L - n)
                    mutate { this + "$n" }
                }
            }
        }
        machine.dispatchAction("a")
        advanceTimeBy(50)
        machine.dispatchAction("b")
        advanceTimeBy(200)
        assertEquals(listOf("b"), machine.state.value)

        machine.dispatchAction(1)
        machine.dispatchAction(2)
        advanceTimeBy(300)
        assertEquals(listOf("b", "1", "2"), machine.state.value)
    }

    @Test
    fun conditionBlockStartsAndStopsAsTheStateChanges() = runTest {
        val machine = launch<Boolean, Boolean>(false) {
            inState<Boolean> {
                on<Boolean> { loading -> override { loading } }
                condition({ it }) {
                    onEnter {
                        track("loading")
                        noChange()
                    }
                }
            }
        }
        for (loading in listOf(true, true, false, true)) {
            machine.dispatchAction(loading)
            runCurrent()
        }
        assertEquals(listOf("start loading", "stop loading", "start loading"), events)
    }

    private data class Query(val text: String = "", val page: Int = 0)

    @Test
    fun untilIdentityChangesRestartsOnANewKeyOnly() = runTest {
        val machine = launch<Query, Any>(Query()) {
            inState<Query> {
                on<String> { text -> mutate { copy(text = text) } }
                on<Int> { page -> mutate { copy(page = page) } }
                untilIdentityChanges({ it.text.trim() }) {
                    onEnter {
                        track("'${snapshot.text}'")
                        noChange()
                    }
                }
            }
        }
        for (action in listOf(2, "ab", "ab ", 3)) {
            machine.dispatchAction(action)
            runCurrent()
        }
        assertEquals(listOf("start ''", "stop ''", "start 'ab'"), events)
    }

    private sealed interface Panel {
        data class Open(val last: Int = 0) : Panel
        data object Closed : Panel
    }

    @Test
    fun collectWhileInStateStopsWhenTheStateLeaves() = runTest {
        val source = MutableSharedFlow<Int>()
        val machine = launch<Panel, Unit>(Panel.Open()) {
            inState<Panel.Open> {
                collectWhileInState(source) { value -> mutate { copy(last = value) } }
                on<Unit> { override { Panel.Closed } }
            }
        }
        source.emit(5)
        runCurrent()
        assertEquals(Panel.Open(5), machine.state.value)

        machine.dispatchAction(Unit)
        runCurrent()
        assertEquals(Panel.Closed, machine.state.value)
        assertEquals(0, source.subscriptionCount.value)
    }

    private data class Parent(val count: Int = 0, val open: Boolean = true)

    private class Counter(start: Int) : JalvaVoStateMachineFactory<Int, String>() {
        init {
            initializeWith { start }
            spec {
                inState<Int> {
                    on<String> { mutate { this + 1 } }
                }
            }
        }
    }

    @Test
    fun childMachineRunsWhileItsBlockIsActive() = runTest {
        val machine = launch<Parent, Any>(Parent(count = 10)) {
            inState<Parent> {
                on<Boolean> { open -> mutate { copy(open = open) } }
                condition({ it.open }) {
                    onEnterStartStateMachine({ Counter(snapshot.count) }, { action -> action as? String }) { count ->
                        mutate { copy(count = count) }
                    }
                }
            }
        }
        machine.dispatchAction("tap")
        runCurrent()
        assertEquals(Parent(count = 11), machine.state.value)

        machine.dispatchAction(false)
        runCurrent()
        machine.dispatchAction("tap")
        runCurrent()
        assertEquals(Parent(count = 11, open = false), machine.state.value)

        machine.dispatchAction(true)
        runCurrent()
        machine.dispatchAction("tap")
        runCurrent()
        assertEquals(Parent(count = 12), machine.state.value)
    }
}
