package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

/**
 * The danmaku input of the episode screen and the playback around it: while the user types
 * (editor focused or keyboard shown) playback pauses through [playbackPauseController], and it
 * resumes when the input closes — unless the user paused or resumed by hand in between. The input
 * closes when the episode, the screen mode or picture-in-picture changes, and when the page stops.
 */
@Stable
class DanmakuInputPlaybackController(
    private val playbackState: () -> PlaybackState,
    private val pause: () -> Unit,
    private val resume: () -> Unit,
    private val player: MediampPlayer,
    private val playbackPauseController: PlaybackPauseController,
) {
    var isInputVisible: Boolean by mutableStateOf(false)
        private set

    private var typingSession: PagePauseSession? = null
    private var presentation: Pair<ScreenMode, Boolean>? = null
    private var selection: EpisodeSelection? = null

    fun openInput() {
        isInputVisible = true
    }

    /** The user started typing: playback pauses until the input closes. */
    fun onInputEditorFocused() {
        if (!isInputVisible || typingSession != null) return
        typingSession = playbackPauseController
            .openPagePauseSession(playbackState, pause, resume, player)
            .also { it.onPlaybackStateChanged(playbackState()) }
    }

    fun onInputFocused() = onInputEditorFocused()

    /** The editor lost focus; the input stays open and playback stays as it is. */
    fun onInputBlurred() {}

    fun onImeVisibilityChanged(visible: Boolean) {
        if (visible) onInputEditorFocused()
    }

    fun onInputClosed() {
        isInputVisible = false
        typingSession?.onPageDisposed()
        typingSession = null
    }

    fun close() = onInputClosed()

    fun closeDanmakuInput() = onInputClosed()

    /** The user paused or resumed: the input no longer pauses, and closing it resumes nothing. */
    fun onPlaybackToggledByUser() {
        dropTypingPause()
    }

    /** Something else paused playback for good (e.g. the sleep timer). */
    fun onPlaybackPausedExternally() {
        dropTypingPause()
    }

    private fun dropTypingPause() {
        playbackPauseController.giveUpResume(player)
        typingSession?.onPageDisposed()
        typingSession = null
    }

    /** Playback that starts again while the user types is paused again. */
    fun onPlaybackStateChanged(player: MediampPlayer, state: PlaybackState) {
        if (player === this.player) typingSession?.onPlaybackStateChanged(state)
    }

    fun onScreenPresentationChanged(screenMode: ScreenMode, isInPictureInPicture: Boolean) {
        val next = screenMode to isInPictureInPicture
        val previous = presentation
        presentation = next
        if (previous != null && previous != next) onInputClosed()
    }

    fun onPlaybackSessionChanged(selection: EpisodeSelection?) {
        val previous = this.selection
        this.selection = selection
        if (previous != null && previous != selection) onInputClosed()
    }

    fun onPageStarted() {}

    /** The page went to the background: the input closes and playback stays paused. */
    fun onPageStopped() {
        if (typingSession != null) dropTypingPause()
        onInputClosed()
    }

    fun destroy() {
        onInputClosed()
    }
}
