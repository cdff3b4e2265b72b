/*
 * Checks episode-screen state values directly, with no app or coroutines. The values are the
 * generation counting and single automatic retry of PlaybackLoginRecovery, the settings
 * PlaybackState.withSelection carries into a new selection, and the line order of
 * PlayCatalogUiModel.nextSwitchablePlayer. Every step is a pure transition, so the assertions read
 * the returned value. assertSame marks the transitions that must hand back the very same instance
 * when nothing changes.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.PlayerUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openani.mediamp.features.AspectRatioMode

/** The episode screen state's rules: login-retry recovery, reselection and line switching. */
class EpisodeStateRulesTest {
    /**
     * Two episodes on the same line, numbered 1 and 2, used as the old and new selection.
     */
    private val first = EpisodeSelection("line1", "第1集", 1)
    private val second = EpisodeSelection("line1", "第2集", 2)

    @Test
    fun aLoginRetryIsDispatchedOnceAndOnlyItsOwnFinishClearsIt() {
        // Waiting from None at generation 3 raises the generation by one, so the request carries
        // 4.
        val waiting = PlaybackLoginRecovery.None(generation = 3).waitForLogin(PlaybackLoginRetry.StartPlayback)
        assertEquals(4L, waiting.request.generation)
        assertTrue(waiting.automaticRetryAvailable)

        val ready = waiting.prepareAutomaticRetry()
        // A prepared retry is held back while no playback is active: pendingDispatch gives null.
        assertNull(ready.pendingDispatch(activePlayback = false))
        val request = ready.pendingDispatch(activePlayback = true)!!
        // After the request is marked dispatched, pendingDispatch stops offering it, but
        // canDispatch still accepts that same request.
        val retrying = ready.markRetryDispatched(request)
        assertNull(retrying.pendingDispatch(activePlayback = true))
        assertTrue(retrying.canDispatch(request))

        // Waiting again for the same retry reuses the request but gives no second automatic retry.
        val again = retrying.waitForLogin(PlaybackLoginRetry.StartPlayback)
        assertSame(request, again.request)
        assertFalse(again.automaticRetryAvailable)
        // With the automatic retry already used, preparing again returns the unchanged instance.
        assertSame(again, again.prepareAutomaticRetry())

        // A finish for an older request changes nothing; the own finish clears and keeps the count.
        val stale = PlaybackLoginRequest(generation = 2, retry = PlaybackLoginRetry.StartPlayback)
        // The stale request has generation 2, not 4, so finish returns the same object.
        assertSame(again, again.finish(stale))
        val done = again.finish(request)
        // The own finish drops back to None but keeps generation 4, so the next wait gets 5.
        assertEquals(PlaybackLoginRecovery.None(4), done)
        assertEquals(5L, done.waitForLogin(PlaybackLoginRetry.TrialPlayback).request.generation)

        // Another retry kind is a new request; a new intent drops it but not the generation.
        val quality = again.waitForLogin(PlaybackLoginRetry.SelectQuality(VideoQualityUi("1080P")))
        // The waiting state holds request 4 for StartPlayback, and a different retry kind makes a
        // fresh request at 4 + 1 = 5.
        assertEquals(5L, quality.request.generation)
        // Cancelling drops the request and leaves None at that request's generation, 5.
        assertEquals(PlaybackLoginRecovery.None(5), quality.cancelForNewIntent())
    }

    @Test
    fun reselectingKeepsThePlayingSettingsButNotThoseOfAnAdWait() {
        // The single 720P option whose URL becomes the Remote playable of the playing state.
        val quality = QualityOptionUiModel(
            VideoQualityUi("720P"), "https://cdn.example/720.m3u8", emptyMap(), false, null, null,
            ResolvedParseMode.Direct, false,
        )
        val playing = PlaybackState.Playing(
            selection = first,
            qualityOptions = listOf(quality),
            selectedQualityIndex = 0,
            currentPlayable = Playable.Remote(quality.playUrl),
            playbackSpeed = 1.5f,
            aspectRatioMode = AspectRatioMode.CROP,
        )
        // Leaving Playing gives AccessPending. It carries the playing quality as the target, the
        // given start of 42 000 ms, speed 1.5, CROP, and the cause.
        val fromPlaying = playing.withSelection(second, 42_000L, ResolveCause.SwitchEpisode) as PlaybackState.AccessPending
        assertEquals(second, fromPlaying.selection)
        assertEquals(VideoQualityUi("720P"), fromPlaying.targetQuality)
        assertEquals(42_000L, fromPlaying.startWith)
        assertEquals(1.5f, fromPlaying.playbackSpeed)
        assertEquals(AspectRatioMode.CROP, fromPlaying.aspectRatioMode)
        assertEquals(ResolveCause.SwitchEpisode, fromPlaying.cause)

        // Idle stays Idle with only the new selection; the 42 000 ms start is not kept.
        val idle = PlaybackState.Idle(first).withSelection(second, 42_000L, ResolveCause.SwitchEpisode)
        assertEquals(PlaybackState.Idle(second), idle)

        // From an error the given start of 7 000 ms is kept. The speed falls back to 1 and there
        // is no target quality, because no playing settings exist.
        val error = PlaybackState.Error.Source(first, "失败").withSelection(second, 7_000L, ResolveCause.Retry)
            as PlaybackState.AccessPending
        assertEquals(7_000L, error.startWith)
        assertEquals(1f, error.playbackSpeed)
        assertNull(error.targetQuality)
    }

    @Test
    fun theNextLineSkipsLocalLinesAndWrapsAround() {
        // Builds a line whose code also serves as its other text fields; only the local-only flag
        // differs.
        fun player(code: String, local: Boolean) =
            PlayerUiItem(0, code, code, 0, code, PlaybackParseMode.Direct, "", isLocalOnly = local)
        val catalog = PlayCatalogUiModel(
            videoId = "1001",
            players = listOf(player("a", false), player("cache", true), player("b", false), player("c", false)),
            playerEpisodes = emptyMap(),
            availablePlayerCodes = listOf("a", "cache", "b", "c"),
        )
        // The local-only "cache" line is skipped, so after a comes b.
        assertEquals("b", catalog.nextSwitchablePlayer("a"))
        // From the last line the search wraps to the front, giving a.
        assertEquals("a", catalog.nextSwitchablePlayer("c"))
        // Asked from the local-only line itself, the answer is a, not b.
        assertEquals("a", catalog.nextSwitchablePlayer("cache"))
        val single = catalog.copy(availablePlayerCodes = listOf("a", "cache"))
        // With a as the only non-local line, there is nothing to switch to, so the result is null.
        assertNull(single.nextSwitchablePlayer("a"))
    }
}
