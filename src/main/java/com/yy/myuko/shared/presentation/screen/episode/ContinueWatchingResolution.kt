package com.yy.myuko.shared.presentation.screen.episode

/**
 * Where the continue-watching seek of one Playing attempt stands.
 */
sealed interface ContinueWatchingResolution {
    /** The play-history lookup has not answered yet. */
    data object Resolving : ContinueWatchingResolution

    /** A resume point was found; the seek has not run yet. */
    data class ReadyToSeek(
        val request: ContinueWatchingSeekRequest,
    ) : ContinueWatchingResolution

    /** A seek requested by the user waits for the playback session to be current. */
    data class AwaitingCoordinatedSeek(
        val request: CoordinatedPlaybackSeekRequest,
    ) : ContinueWatchingResolution

    /** Nothing left to seek for this attempt. */
    data object Completed : ContinueWatchingResolution
}
