/*
 * Builds a small FlowRedux machine that starts in EpisodeState.Active and installs only the detail
 * and play-catalog loaders. Each loader sits under a condition on its own Loading substate. load
 * launches the machine and blocks until the catalog reaches Success or the detail reaches Error,
 * the two ends of a run. The use cases come from the booted PlaybackApp, and every callback the
 * loaders take is a no-op.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.detail

import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.shared.playback.PlaybackApp
import com.yy.myuko.shared.presentation.screen.episode.EpisodeAction
import com.yy.myuko.shared.presentation.screen.episode.EpisodeState
import com.yy.myuko.shared.presentation.screen.episode.PlayCatalogState
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode
import com.yy.myuko.shared.presentation.screen.episode.VideoDetailState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.danmaku.DanmakuState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.pip.PipState
import com.yy.myuko.shared.presentation.screen.episode.statemachine.startPlayCatalogLoadingForActive
import com.yy.myuko.shared.presentation.screen.episode.statemachine.startVideoDetailLoadingForActive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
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
 * The episode screen's detail and play-catalog loaders, installed as the episode view model
 * installs them (while the detail, then the catalog, is Loading), with the booted use cases
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class DetailLoadingTest {
    private val app = PlaybackApp()
    /**
     * Every machine launched by load runs here, and tearDown cancels all of them.
     */
    private val scope = CoroutineScope(Job())

    @After
    fun tearDown() {
        scope.cancel()
        app.close()
    }

    /**
     * Inner, so the spec blocks can reach app for the use cases.
     */
    private inner class Loading(videoId: String, playerCode: String?) : FlowReduxStateMachineFactory<EpisodeState, EpisodeAction>() {
        init {
            spec {
                initializeWith {
                    // Narrow normal mode with default danmaku and pip states, and the requested
                    // line as the initial player code.
                    EpisodeState.Active(
                        videoId = videoId, screenMode = ScreenMode.NarrowNormal, danmaku = DanmakuState(), pip = PipState(),
                        initialPlayerCode = playerCode,
                    )
                }
                inState<EpisodeState.Active> {
                    // This block applies only while the detail is Loading.
                    condition({ it.videoDetail is VideoDetailState.Loading }) {
                        // The three-argument callback is ignored.
                        startVideoDetailLoadingForActive(app.get()) { _, _, _ -> }
                    }
                    condition({ it.playCatalog is PlayCatalogState.Loading }) {
                        // A position supplier that always gives 0 and a callback that does
                        // nothing.
                        startPlayCatalogLoadingForActive(app.get(), app.get(), { 0L }, {})
                    }
                }
            }
        }
    }

    /**
     * Waits up to 10 s and casts the matching state to Active.
     */
    private fun load(videoId: String, playerCode: String? = null): EpisodeState.Active = runBlocking {
        val machine = Loading(videoId, playerCode).launchIn(scope)
        withTimeout(10_000) {
            machine.state.first {
                // A detail failure never reaches the catalog, so Error must also end the wait, or
                // that run would only time out.
                it is EpisodeState.Active && (it.playCatalog is PlayCatalogState.Success || it.videoDetail is VideoDetailState.Error)
            }
        } as EpisodeState.Active
    }

    @Test
    fun aVideoOpensWithItsDetailAndTheDefaultLinesEpisodes() {
        // A line the video does not offer falls back to its default line.
        val state = load("1001", playerCode = "line9")
        // The title comes from the video's detail.
        assertEquals("长安月下", (state.videoDetail as VideoDetailState.Success).detail.title)
        assertTrue(state.isAutoPlayEnabled)
        val catalog = state.playCatalog as PlayCatalogState.Success
        // line9 is not among the video's lines, so the active line is line1.
        assertEquals("line1", catalog.activePlayerCode)
        assertEquals(listOf("第1集", "第2集", "第3集", "第4集"), catalog.catalog.playerEpisodes["line1"]!!.map { it.episodeName })
    }

    @Test
    fun anUnknownVideoShowsTheErrorAndLoadsNoCatalog() {
        val state = load("9999")
        assertTrue(state.videoDetail is VideoDetailState.Error)
        // Idle shows the catalog loading was never reached after the detail failed.
        assertEquals(PlayCatalogState.Idle, state.playCatalog)
    }
}
