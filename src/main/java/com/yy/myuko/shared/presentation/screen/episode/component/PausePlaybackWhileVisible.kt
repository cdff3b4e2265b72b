package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.PlaybackState

/**
 * 可注入的暂停控制器；为 null 时使用播放器自身的控制器。
 */
val LocalPlaybackPauseController: ProvidableCompositionLocal<PlaybackPauseController?> =
    staticCompositionLocalOf { null }

/**
 * 页面可见期间自动暂停播放。
 *
 * 内部委托给 [PlaybackPauseController]。
 */
@Composable
fun PausePlaybackWhileVisible(
    visible: Boolean,
    playerState: MediampPlayer,
) {
    // Returning early drops the effects below from composition, so hiding the page runs onDispose
    // and ends the session.
    if (!visible) return

    val injectedController = LocalPlaybackPauseController.current
    val playerController = rememberPlaybackPauseController(playerState)
    // An injected controller takes precedence over the player's own.
    val controller = injectedController ?: playerController
    val session =
        remember(playerState, controller) {
            controller.openPagePauseSession(
                { playerState.playbackState.value },
                playerState::pause,
                playerState::resume,
                playerState,
            )
        }

    DisposableEffect(session) {
        // Reports the current state at once, before the collector starts.
        session.onPlaybackStateChanged(playerState.playbackState.value)
        onDispose { session.onPageDisposed() }
    }
    LaunchedEffect(session, playerState) {
        playerState.playbackState.collect { playbackState ->
            session.onPlaybackStateChanged(playbackState)
        }
    }
}

/**
 * 创建绑定到 [playerState] 的暂停控制器。
 */
@Composable
fun rememberPlaybackPauseController(playerState: MediampPlayer): PlaybackPauseController =
    remember(playerState) {
        PlaybackPauseController(
            { playerState.playbackState.value },
            { playerState.pause() },
            { playerState.resume() },
            playerState,
        )
    }

/**
 * A null ownership or target counts as no match.
 */
private fun matches(ownership: ResumeOwnership?, ownerKey: Any?): Boolean =
    ownership?.target?.matches(ownerKey) == true

// 仅在播放器处于活动状态时需要临时暂停
private fun requiresTemporaryPause(state: PlaybackState): Boolean =
    when (state) {
        // READY and buffering count as active, so they also need a temporary pause.
        PlaybackState.READY,
        PlaybackState.PLAYING,
        PlaybackState.PAUSED_BUFFERING -> true
        PlaybackState.PAUSED,
        PlaybackState.FINISHED,
        PlaybackState.ERROR -> false
    }

/** The player a pause belongs to. */
class ResumeTarget(private val ownerKey: Any?) {
    fun matches(key: Any?): Boolean = key === ownerKey
}

/**
 * A pause the controller made and will undo through [resume] once no session holds it; on the
 * player [target].
 */
class ResumeOwnership(val target: ResumeTarget, val resume: () -> Unit) {
    val holders: MutableSet<PagePauseSession> = mutableSetOf()
}

/**
 * Pauses playback for what is shown over the player (pages, panels, the danmaku input) and resumes
 * it once all of them are gone, but only when it was playing as they paused it and nobody paused
 * it for good in between ([pausePersistently], or the user's own pause through [giveUpResume]).
 */
class PlaybackPauseController(
    private val playbackState: () -> PlaybackState,
    private val pause: () -> Unit,
    private val resume: () -> Unit,
    private val owner: Any?,
) {
    private var ownership: ResumeOwnership? = null

    /** A page over the player [ownerKey]; it holds a pause from its first active state on. */
    fun openPagePauseSession(
        playbackState: () -> PlaybackState,
        pause: () -> Unit,
        resume: () -> Unit,
        ownerKey: Any?,
    ): PagePauseSession = PagePauseSession(this, playbackState, pause, resume, ownerKey)

    /** Pauses [ownerKey] (this controller's player by default) with nothing to resume it later. */
    fun pausePersistently(
        playbackState: () -> PlaybackState = this.playbackState,
        pause: () -> Unit = this.pause,
        @Suppress("UNUSED_PARAMETER") resume: () -> Unit = this.resume,
        ownerKey: Any? = owner,
    ) {
        if (matches(ownership, ownerKey)) ownership = null
        if (requiresTemporaryPause(playbackState())) pause()
    }

    /** Keeps the player as it is when the last session closes (the user paused or resumed it). */
    fun giveUpResume(ownerKey: Any? = owner) {
        if (matches(ownership, ownerKey)) ownership = null
    }

    internal fun hold(session: PagePauseSession, state: PlaybackState) {
        val current = ownership
        if (matches(current, session.ownerKey)) {
            // Already paused by a page: this one holds the pause too.
            current?.holders?.add(session)
        } else {
            if (!requiresTemporaryPause(state)) return
            ownership = ResumeOwnership(ResumeTarget(session.ownerKey), session.resume).also { it.holders.add(session) }
        }
        if (requiresTemporaryPause(state)) session.pause()
    }

    internal fun release(session: PagePauseSession) {
        val current = ownership ?: return
        if (!current.holders.remove(session) || current.holders.isNotEmpty()) return
        ownership = null
        current.resume()
    }
}

/** One page holding a pause of [PlaybackPauseController]; closed by [onPageDisposed]. */
class PagePauseSession internal constructor(
    private val controller: PlaybackPauseController,
    private val playbackState: () -> PlaybackState,
    internal val pause: () -> Unit,
    internal val resume: () -> Unit,
    internal val ownerKey: Any?,
) {
    private var disposed = false

    /** An active player is paused again while the page is open. */
    fun onPlaybackStateChanged(state: PlaybackState = playbackState()) {
        if (!disposed) controller.hold(this, state)
    }

    fun onPageDisposed() {
        if (disposed) return
        disposed = true
        controller.release(this)
    }
}
