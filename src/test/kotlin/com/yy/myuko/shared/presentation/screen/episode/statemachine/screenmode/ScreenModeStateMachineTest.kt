/*
 * Drives ScreenModeStateMachine from NarrowNormal through wide fullscreen and back. It collects
 * effects in a list that the machine's coroutine appends to, so every access is synchronized on
 * the list. awaitLandscapeEffects polls for a count of SetLandscapeMode effects, and the 10 s
 * withTimeout bounds all the waiting. The scope is cancelled in finally, so it ends even when an
 * assertion or the timeout throws.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode

import com.yy.myuko.shared.presentation.screen.episode.ScreenMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/** Screen modes of the episode screen: fullscreen, viewport changes and back. */
class ScreenModeStateMachineTest {
    @Test
    fun backLeavesFullscreenFirstAndWideFullscreenTurnsTheScreen() = runBlocking {
        val effects = mutableListOf<ScreenModeEffect>()
        val scope = CoroutineScope(Job())
        try {
            withTimeout(10_000) {
                // Appends under the list's lock, because the effect callback runs in the machine's
                // coroutine.
                val machine = ScreenModeStateMachine({ synchronized(effects) { effects += it } }, ScreenMode.NarrowNormal)
                    .launchIn(scope)
                // The first landscape effect arrives on launch, before any action.
                awaitLandscapeEffects(effects, 1)
                machine.dispatchAction(ScreenModeAction.SetFullscreen(isWide = true, isFull = true))
                machine.state.first { it == ScreenMode.WideFull }
                // A viewport change does not leave fullscreen.
                machine.dispatchAction(ScreenModeAction.ChangeViewportRatio(isWide = false))
                machine.dispatchAction(ScreenModeAction.PressBack)
                // Back from WideFull gives WideNormal: wide is kept despite the narrow viewport
                // change sent just before.
                machine.state.first { it == ScreenMode.WideNormal }
                awaitLandscapeEffects(effects, 3)
                val landscape = synchronized(effects) { effects.filterIsInstance<ScreenModeEffect.SetLandscapeMode>().toList() }
                assertEquals(
                    listOf(false, true, false),
                    landscape.map { it.enabled },
                )
                // Outside fullscreen back leaves the screen.
                machine.dispatchAction(ScreenModeAction.PressBack)
                // Polls until NavigateBack is emitted; the mode stays WideNormal.
                while (synchronized(effects) { ScreenModeEffect.NavigateBack !in effects }) kotlinx.coroutines.delay(10)
                assertEquals(ScreenMode.WideNormal, machine.state.value)
            }
        } finally {
            scope.cancel()
        }
    }

    /**
     * Has no timeout of its own and relies on the caller's withTimeout.
     */
    private suspend fun awaitLandscapeEffects(effects: List<ScreenModeEffect>, count: Int) {
        while (synchronized(effects) { effects.count { it is ScreenModeEffect.SetLandscapeMode } } < count) {
            kotlinx.coroutines.delay(10)
        }
    }
}
