/*
 * Runs DanmakuStateMachine in its own scope. Lambdas record every effect and every list load, a
 * mutable flow stands for the stored config, and the blocked-word use case comes from PlaybackApp.
 * Each load returns the same three danmaku, and blockedAuthorIds marks the author of one of them,
 * so a loaded list shows two. The tests dispatch actions, wait on state with await, and then check
 * the recorded effects and loads. The first test covers words added on screen against later stored
 * values; the second covers loading per account session.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku

import com.yy.myuko.feature.danmaku.api.DanmakuLocation
import com.yy.myuko.shared.domain.danmaku.error.DanmakuBlockedWordsError
import com.yy.myuko.shared.domain.danmaku.model.DanmakuConfig
import com.yy.myuko.shared.playback.PlaybackApp
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.screen.episode.model.DanmakuUiModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The danmaku sub-machine: stored settings versus words changed on screen, and the list loaded for
 * the current episode and account session.
 */
@RunWith(RobolectricTestRunner::class)
class DanmakuStateMachineTest {
    private val app = PlaybackApp()
    private val scope = CoroutineScope(Job())
    /**
     * Thread-safe lists, because the machine's coroutines append while the test thread reads.
     */
    private val effects = CopyOnWriteArrayList<DanmakuEffect>()
    /**
     * The stored config begins with one blocked word, which the machine takes up first.
     */
    private val stored = MutableStateFlow(DanmakuConfig(blockedWords = listOf("剧透")))
    private val loads = CopyOnWriteArrayList<Pair<String, AccountSessionSnapshot?>>()

    @After
    fun tearDown() {
        scope.cancel()
        app.close()
    }

    /**
     * Every danmaku sits at 1 000 ms in white at size 25 in the normal lane; only its id, text and
     * author vary.
     */
    private fun danmaku(id: String, author: String) =
        DanmakuUiModel(id, "弹幕$id", 1_000L, "#FFFFFF", 25, DanmakuLocation.NORMAL, authorId = author)

    /**
     * Launched in the class scope, which tearDown cancels.
     */
    private fun start() = DanmakuStateMachine(
        onDanmakuEffect = { effects += it },
        loadDanmakuList = { tag, session ->
            loads += tag to session
            Result.success(listOf(danmaku("a", "u1"), danmaku("b", "blocked"), danmaku("c", "u2")))
        },
        persistedSettings = stored,
        updateBlockedWordsUseCase = app.get(),
        blockedAuthorIds = { setOf("blocked") },
        initialDanmakuState = DanmakuState(),
    ).launchIn(scope)

    /**
     * Blocks for up to 5 s until the state matches what, and fails with a timeout otherwise.
     */
    private fun <S> await(flow: kotlinx.coroutines.flow.StateFlow<S>, what: (S) -> Boolean): S =
        runBlocking { withTimeout(5_000) { flow.first(what) } }

    @Test
    fun wordsChangedOnScreenOutliveTheStoredOnes() {
        val machine = start()
        // Waits until the stored word and the enabled switch have reached the state.
        await(machine.state) { it.blockedWords == listOf("剧透") && it.isEnabled }

        // The padded input is trimmed before it is stored and confirmed.
        machine.dispatchAction(DanmakuAction.AddBlockedWord("  前方高能 "))
        val added = await(machine.state) { it.blockedWordAddConfirmation != null }
        assertEquals(listOf("前方高能"), added.blockedWords.takeLast(1))
        // The confirmation carries the word and version 1 for this first successful add.
        assertEquals(DanmakuBlockedWordAddConfirmation("前方高能", 1L), added.blockedWordAddConfirmation)
        assertTrue(DanmakuEffect.ShowBlockedWordAdded("前方高能") in effects)

        // The list is the screen's now: a later stored value no longer replaces it, the switch does.
        stored.value = DanmakuConfig(isEnabled = false, blockedWords = emptyList())
        // The enabled switch still follows the store, while the blocked words keep the on-screen
        // list.
        val afterStore = await(machine.state) { !it.isEnabled }
        assertEquals(added.blockedWords, afterStore.blockedWords)

        machine.dispatchAction(DanmakuAction.AddBlockedWord("前方高能"))
        // Effects are not a flow, so the thread polls every 10 ms within a 5 s limit for the error
        // effect.
        runBlocking { withTimeout(5_000) { while (effects.none { it is DanmakuEffect.ShowBlockedWordsError }) Thread.sleep(10) } }
        assertTrue(DanmakuEffect.ShowBlockedWordsError(DanmakuBlockedWordsError.Duplicate) in effects)
        // The refused duplicate leaves the confirmation at version 1.
        assertEquals(1L, machine.state.value.blockedWordAddConfirmation!!.version)
    }

    @Test
    fun aShortEpisodeLoadsWholeWithoutBlockedAuthorsAndAnotherSessionStartsOver() {
        val machine = start()
        val alice = AccountSessionSnapshot(isLoggedIn = true, accountId = "alice", generation = 1)
        machine.dispatchAction(DanmakuAction.AccountSessionChanged(alice))
        await(machine.state) { it.accountSession == alice }
        // The load for this 300 000 ms episode is a single call with the whole list.
        machine.dispatchAction(DanmakuAction.LoadDanmaku("1:第1集", durationMillis = 300_000L))
        val loaded = await(machine.state) { it.loadingState is DanmakuLoadingState.Loaded }
        // Three loaded minus the one by the blocked author leaves 2.
        assertEquals(DanmakuLoadingState.Loaded(2), loaded.loadingState)
        assertEquals(listOf("a", "c"), loaded.danmakuList.map { it.id })
        // Exactly one load, made with the tag and the session current at that moment.
        assertEquals(listOf("1:第1集" to alice), loads)

        // A segment fetched for another session is dropped.
        machine.dispatchAction(DanmakuAction.AppendDanmakuSegment("1:第1集", listOf(danmaku("d", "u3")), 0, AccountSessionSnapshot()))
        // A new session clears the hosts and the list, and loads the episode again for it.
        val bob = AccountSessionSnapshot(isLoggedIn = true, accountId = "bob", generation = 2)
        // Switching to bob, at generation 2, triggers a second load of the same tag for the new
        // session.
        machine.dispatchAction(DanmakuAction.AccountSessionChanged(bob))
        await(machine.state) { it.accountSession == bob && it.loadingState is DanmakuLoadingState.Loaded }
        assertEquals(listOf("1:第1集" to alice, "1:第1集" to bob), loads)
        // d never appears, because its segment carried an empty session snapshot, neither alice
        // nor bob.
        assertEquals(listOf("a", "c"), machine.state.value.danmakuList.map { it.id })
        // Host clears are checked with at least three, not an exact count.
        assertTrue(effects.count { it == DanmakuEffect.ClearDanmakuHost } >= 3)
    }
}
