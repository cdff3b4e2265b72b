// Stand-in for org.openani.mediamp.MediampPlayer (mediamp-api), which no registry serves here.
// Written from the project's callers (episode screen, player pool, player UI): only the members they
// call. The playing itself is done by the project's own MediampPlayer over Media3.
package org.openani.mediamp

import kotlinx.coroutines.flow.StateFlow
import org.openani.mediamp.features.PlayerFeatures
import org.openani.mediamp.metadata.MediaProperties
import org.openani.mediamp.source.MediaData

/**
 * A media player the UI and the view models talk to, whatever engine plays underneath.
 */
interface MediampPlayer {
    /** The engine underneath (for the Media3 player, its ExoPlayer). */
    val impl: Any

    /** The current playback state. */
    val playbackState: StateFlow<PlaybackState>

    /** Title and duration of the media set last, null until they are known. */
    val mediaProperties: StateFlow<MediaProperties?>

    /** The playback position in milliseconds. */
    val currentPositionMillis: StateFlow<Long>

    /** The optional features this player offers, looked up by their keys. */
    val features: PlayerFeatures

    /** The playback position now, in milliseconds. */
    fun getCurrentPositionMillis(): Long = currentPositionMillis.value

    /** The media data set last (null before any is set, or after [stopPlayback]). */
    fun getCurrentMediaData(): StateFlow<MediaData?>

    /** Loads [data] for playback. */
    suspend fun setMediaData(data: MediaData)

    /** Starts or continues playback. */
    fun resume()

    /** Pauses playback. */
    fun pause()

    /** Moves the position to [positionMillis]. */
    fun seekTo(positionMillis: Long)

    /** Moves the position by [deltaMillis] (negative goes back). */
    fun skip(deltaMillis: Long) {
        seekTo((getCurrentPositionMillis() + deltaMillis).coerceAtLeast(0L))
    }

    /** Stops playback and unloads the media. */
    fun stopPlayback()

    /** Releases the player; it is not used afterwards. */
    fun close()
}

/**
 * Pauses a playing player, or resumes one that is not playing.
 */
fun MediampPlayer.togglePause() {
    if (playbackState.value.isPlaying) {
        pause()
    } else {
        resume()
    }
}
