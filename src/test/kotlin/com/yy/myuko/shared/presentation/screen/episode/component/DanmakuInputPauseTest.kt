/*
 * Drives DanmakuInputPlaybackController and PlaybackPauseController against a hand-built
 * MediampPlayer whose only live parts are playbackState, pause and resume. Both controllers read
 * the state through a lambda and act through method references on that one player. The input
 * controller is handed the pause controller, so its pause stacks with other layers such as a page
 * pause session. Each assertion reads the player's state right after a call, so the order of calls
 * in each test is the scenario.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState
import org.openani.mediamp.features.PlayerFeatures
import org.openani.mediamp.metadata.MediaProperties
import org.openani.mediamp.source.MediaData

/** Typing a danmaku pauses playback, and closing the input gives it back as the user left it. */
class DanmakuInputPauseTest {
    /**
     * Starts PLAYING; pause and resume only flip the state flow, and every other member does
     * nothing.
     */
    private val player = object : MediampPlayer {
        override val impl: Any = Unit
        override val playbackState = MutableStateFlow(PlaybackState.PLAYING)
        override val mediaProperties: StateFlow<MediaProperties?> = MutableStateFlow(null)
        override val currentPositionMillis: StateFlow<Long> = MutableStateFlow(0L)
        override val features = PlayerFeatures(emptyMap())
        override fun getCurrentMediaData(): StateFlow<MediaData?> = MutableStateFlow(null)
        override suspend fun setMediaData(data: MediaData) {}
        override fun resume() {
            playbackState.value = PlaybackState.PLAYING
        }
        override fun pause() {
            playbackState.value = PlaybackState.PAUSED
        }
        override fun seekTo(positionMillis: Long) {}
        override fun stopPlayback() {}
        override fun close() {}
    }
    /**
     * The pause controller shares the input controller's state reader and actions, so both observe
     * and drive the same player.
     */
    private val pauses = PlaybackPauseController({ player.playbackState.value }, player::pause, player::resume, player)
    private val input = DanmakuInputPlaybackController({ player.playbackState.value }, player::pause, player::resume, player, pauses)

    @Test
    fun typingPausesAndClosingResumesUnlessTheUserToggledMeanwhile() {
        input.openInput()
        // Opening the input alone leaves playback running; only focusing the editor pauses it.
        assertEquals(PlaybackState.PLAYING, player.playbackState.value)
        input.onInputEditorFocused()
        assertEquals(PlaybackState.PAUSED, player.playbackState.value)
        input.onInputClosed()
        assertEquals(PlaybackState.PLAYING, player.playbackState.value)

        input.openInput()
        // The keyboard becoming visible pauses in the same way as editor focus.
        input.onImeVisibilityChanged(true)
        assertEquals(PlaybackState.PAUSED, player.playbackState.value)
        player.resume()
        input.onPlaybackToggledByUser() // the user resumed while typing
        // The controller is told of the user's resume and of the resulting PLAYING state before
        // the second toggle.
        input.onPlaybackStateChanged(player, PlaybackState.PLAYING)
        player.pause()
        input.onPlaybackToggledByUser() // and paused again
        input.onInputClosed()
        // The user's last toggle paused, so closing the input keeps it paused and does not resume.
        assertEquals(PlaybackState.PAUSED, player.playbackState.value)
    }

    @Test
    fun playbackResumesOnlyWhenTheLastLayerOverThePlayerIsGone() {
        // A page layer opened from the same pause controller; reporting the current PLAYING state
        // makes it pause the player.
        val page = pauses.openPagePauseSession({ player.playbackState.value }, player::pause, player::resume, player)
        page.onPlaybackStateChanged(player.playbackState.value)
        assertEquals(PlaybackState.PAUSED, player.playbackState.value)

        input.openInput()
        input.onInputEditorFocused()
        input.onInputClosed()
        // Closing the input removes only its own layer; the page session still holds a pause.
        assertEquals(PlaybackState.PAUSED, player.playbackState.value)

        page.onPageDisposed()
        // Disposing the page removes the last layer, so playback resumes.
        assertEquals(PlaybackState.PLAYING, player.playbackState.value)
    }
}
