// Stand-in for org.openani.mediamp.PlaybackState (mediamp-api), which no registry serves here.
// Written from the project's callers: the states they set and compare.
package org.openani.mediamp

/**
 * Playback state of a [MediampPlayer].
 */
enum class PlaybackState {
    /** Media is loaded and ready, not yet playing. */
    READY,

    /** Paused by the user. */
    PAUSED,

    /** Playing. */
    PLAYING,

    /** Waiting for data while playback is wanted. */
    PAUSED_BUFFERING,

    /** Played to the end. */
    FINISHED,

    /** Stopped by an error. */
    ERROR,
    ;

    /** True while the media is playing. */
    val isPlaying: Boolean
        get() = this == PLAYING
}
