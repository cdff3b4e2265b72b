/*
 * Seeks on behalf of one playback request and reports Confirmed only if that request still owns
 * the active session both before and after the seek. It first suspends until the session and state
 * show the request's tag, the pool's player for that tag, and a loaded playable with a matching
 * stable key. It then rechecks all of this against the current values plus the expected
 * generation, seeks with confirmation, and checks once more, adding the Active state's videoId.
 * Any mismatch returns Superseded, and other seek results pass through unchanged.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult
import com.yy.myuko.feature.videoplayer.player.getStableKey
import com.yy.myuko.feature.videoplayer.player.seekToAndAwaitConfirmation

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** Seek the active playback request without mutating shared player session state. */
internal suspend fun EpisodeViewModel.seekToForPlaybackRequest(
    selection: EpisodeSelection,
    expectedEpisodeTag: String?,
    expectedPlaybackGeneration: Long?,
    isCurrentRequest: (EpisodeState) -> Boolean,
    playable: Playable,
    positionMillis: Long,
    videoId: String,
): SeekConfirmationResult {
    val requestedTag = EpisodeViewModel.episodeTag(selection.episodeName, selection.episodeNum)
    // A caller expecting a different episode tag gives up before any waiting.
    if (expectedEpisodeTag != null && expectedEpisodeTag != requestedTag) {
        return SeekConfirmationResult.Superseded
    }
    // Wait until the active session serves this request
    val requestSession = combine(_activePlayerSession, state) { session, currentState ->
        session.takeIf {
            // The flow maps to null until every condition holds, so first() stays suspended until
            // the request is the active one.
            isCurrentRequest(currentState) &&
                it.episodeTag == requestedTag &&
                playerPool.peek(requestedTag) === it.player &&
                playerPool.getLoadedPlayable(requestedTag)
                    ?.let(::getStableKey) == getStableKey(playable)
        }
    }.filterNotNull().first()
    // With no expected generation, the generation seen when the match first appears becomes the
    // reference for the later checks.
    val expectedGeneration = expectedPlaybackGeneration ?: requestSession.playbackGeneration
    val requestedPlayer = requestSession.player
    // Current values are re-read rather than trusting the emitted session, since the session or
    // pool may have changed after first() returned.
    val activeSnapshot = _activePlayerSession.value
    if (
        !isCurrentRequest(state.value) ||
        activeSnapshot.episodeTag != requestedTag ||
        activeSnapshot.playbackGeneration != expectedGeneration ||
        activeSnapshot.player !== requestedPlayer ||
        playerPool.peek(requestedTag) !== requestedPlayer ||
        playerPool.getLoadedPlayable(requestedTag)
            ?.let(::getStableKey) != getStableKey(playable)
    ) {
        return SeekConfirmationResult.Superseded
    }
    val result = requestedPlayer.seekToAndAwaitConfirmation(positionMillis)
    // Non-confirmed results from the seek are returned as they are.
    if (result != SeekConfirmationResult.Confirmed) return result
    // The seek suspends, so ownership is checked again. A confirmed seek on a player no longer
    // serving this request, or under a different videoId, reports Superseded.
    val completionSnapshot = _activePlayerSession.value
    val completionState = state.value
    return if (
        isCurrentRequest(completionState) &&
        (completionState as? EpisodeState.Active)?.videoId == videoId &&
        completionSnapshot.episodeTag == requestedTag &&
        completionSnapshot.playbackGeneration == expectedGeneration &&
        completionSnapshot.player === requestedPlayer &&
        playerPool.peek(requestedTag) === requestedPlayer &&
        playerPool.getLoadedPlayable(requestedTag)
            ?.let(::getStableKey) == getStableKey(playable)
    ) {
        SeekConfirmationResult.Confirmed
    } else {
        SeekConfirmationResult.Superseded
    }
}
