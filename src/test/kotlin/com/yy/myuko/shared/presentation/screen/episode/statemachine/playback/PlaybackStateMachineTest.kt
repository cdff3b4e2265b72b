/*
 * Builds a PlaybackStateMachine for video 1001 from use cases in PlaybackApp, with a catalog put
 * together by catalogOf from the app's own loaders. Every side hook gives null, does nothing or
 * reports Superseded, except onPlay, which records the episode number and playable it receives.
 * The test waits for an Idle state with a selection, dispatches StartPlayback, and waits for
 * Playing or Error. It then casts to Playing, so an Error fails at the cast.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult
import com.yy.myuko.shared.domain.playback.usecase.LoadInitialPlayerSourcesUseCase
import com.yy.myuko.shared.domain.video.usecase.DetailLoadOutcome
import com.yy.myuko.shared.domain.video.usecase.LoadVideoDetailWithPlayersUseCase
import com.yy.myuko.shared.playback.PlaybackApp
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import java.util.concurrent.CopyOnWriteArrayList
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

/** The playback machine against the stand-in server: a video opens on its first episode and plays. */
@RunWith(RobolectricTestRunner::class)
class PlaybackStateMachineTest {
    private val app = PlaybackApp()
    /**
     * The machine runs here, and tearDown cancels it.
     */
    private val scope = CoroutineScope(Job())

    @After
    fun tearDown() {
        scope.cancel()
        app.close()
    }

    /**
     * Takes the detail from whichever outcome comes back, using the local copy for LocalFirst. It
     * then loads the initial sources with both optional arguments null and maps each player code
     * to its episodes, keeping the detail's own code list.
     */
    private fun catalogOf(videoId: String): PlayCatalogUiModel = runBlocking {
        val detail = when (val outcome = app.get<LoadVideoDetailWithPlayersUseCase>().invoke(videoId).getOrNull()!!) {
            is DetailLoadOutcome.RemoteOnly -> outcome.detail
            is DetailLoadOutcome.LocalOnly -> outcome.detail
            is DetailLoadOutcome.LocalFirst -> outcome.local
        }
        val sources = app.get<LoadInitialPlayerSourcesUseCase>()(detail, null, null).getOrNull()!!
        PlayCatalogUiModel.from(
            videoId,
            sources.sources.map { it.player },
            sources.sources.associate { it.player.playerCode to it.episodes },
            detail.playerCodes,
        )
    }

    @Test
    fun startingPlaybackResolvesTheFirstEpisodeAndPlaysIt() {
        val plays = CopyOnWriteArrayList<Pair<Int, Playable>>()
        // The lookups that give null report nothing preloaded, loaded or cached, so the machine
        // must resolve the source itself; onPlay gives 0L.
        val machine = PlaybackStateMachine(
            videoId = "1001",
            videoTitle = "长安月下",
            uiCatalog = catalogOf("1001"),
            resolveInitialSelectionUseCase = app.get(),
            resolvePlaySourceUseCase = app.get(),
            switchQualityUseCase = app.get(),
            reportPlaybackProgressUseCase = app.get(),
            resolveContinueWatchingUseCase = app.get(),
            onPlay = { _, episodeNum, playable -> plays += episodeNum to playable; 0L },
            onResumePreloaded = { _, _ -> null },
            getLoadedPlayable = { _, _ -> null },
            getCachedResolvedSource = { _, _ -> null },
            cacheResolvedSource = { _, _, _ -> },
            onInvalidatePreloadCache = {},
            onSkipTo = {},
            onContinueWatchingSeek = { null },
            onCoordinatedPlaybackSeek = { SeekConfirmationResult.Superseded },
            onGetCurrentPosition = { 0L },
        ).launchIn(scope)

        runBlocking {
            // The first episode is chosen before any action is dispatched.
            withTimeout(10_000) { machine.state.first { it is PlaybackState.Idle && it.selection != null } }
            assertEquals(EpisodeSelection("line1", "第1集", 1), machine.state.value.selection)
            machine.dispatchAction(PlaybackAction.StartPlayback)
            // Waits for either outcome, so a failure shows at once instead of after the timeout.
            withTimeout(10_000) { machine.state.first { it is PlaybackState.Playing || it is PlaybackState.Error } }
        }
        val playing = machine.state.value as PlaybackState.Playing
        assertEquals(1, playing.selection.episodeNum)
        // Exactly one play call, for episode 1 with a remote playable.
        assertEquals(1, plays.size)
        assertEquals(1, plays.single().first)
        assertTrue(plays.single().second is Playable.Remote)
    }
}
