package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.getStableKey
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select

/**
 * Returns true only when the seek completes for this same episode, generation and player; any
 * mismatch beforehand, or an invalidation arriving first, yields false.
 */
internal suspend fun EpisodeViewModel.seekToForSkipBlock(
    expectedEpisodeTag: String,
    expectedPlaybackGeneration: Long,
    positionMillis: Long,
): Boolean = coroutineScope {
    val session = _activePlayerSession.value
    if (session.episodeTag != expectedEpisodeTag) return@coroutineScope false
    if (session.playbackGeneration != expectedPlaybackGeneration) return@coroutineScope false
    // Identity, not equality: the pooled player must be the very instance held by the session.
    if (playerPool.peek(expectedEpisodeTag) !== session.player) return@coroutineScope false
    val seekActive = state.value as? EpisodeState.Active ?: return@coroutineScope false
    val seekPlayback = seekActive.playback as? PlaybackState.Playing ?: return@coroutineScope false
    val currentTag = EpisodeViewModel.episodeTag(
        seekPlayback.selection.episodeName,
        seekPlayback.selection.episodeNum,
    )
    if (currentTag != expectedEpisodeTag) return@coroutineScope false
    val loadedPlayable = playerPool.getLoadedPlayable(expectedEpisodeTag)
    if (loadedPlayable?.getStableKey() != seekPlayback.currentPlayable.getStableKey()) return@coroutineScope false
    val result = CompletableDeferred<Boolean>()
    val request = CoordinatedPlaybackSeekRequest(
        seekActive.videoId,
        seekPlayback.selection,
        seekPlayback.currentPlayable,
        positionMillis.coerceAtLeast(0L),
        PlaybackSeekOrigin.SkipIntroOutro,
        expectedEpisodeTag,
        expectedPlaybackGeneration,
        { completed -> result.complete(completed) },
    )
    // Started undispatched so the watcher runs before the request is dispatched, and an
    // invalidation raised right after submitting is not missed.
    val invalidation = async(start = CoroutineStart.UNDISPATCHED) {
        awaitSeekInvalidation(request)
    }
    try {
        dispatchAction(EpisodeAction.SubmitCoordinatedSeek(request))
        // Whichever finishes first decides: the seek's own result or its invalidation.
        select {
            result.onAwait { it }
            invalidation.onAwait { it }
        }
    } finally {
        // Cancelled on every exit; otherwise coroutineScope would keep waiting for this child
        // after select has returned.
        invalidation.cancel()
    }
}
