/*
 * Plays the Android host's part (not the project's code): the device's audio output. Robolectric's AudioTrack takes
 * every write at once and reports it played at once, so a player's audio clock would run as fast as data arrives.
 * This one plays as a device does: what is written waits in the track's buffer (a write takes only what fits) and
 * the playback head moves on with the clock while the track plays, up to what was written.
 */
package com.yy.myuko.stub.host

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

@Implements(AudioTrack::class)
class HostAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var writtenFrames = 0L
    private var playedFrames = 0L
    private var playingSinceNanos = -1L

    private val frameBytes: Int
        get() = track.channelCount * when (track.audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_FLOAT, AudioFormat.ENCODING_PCM_32BIT -> 4
            AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
            else -> 2
        }

    /** Frames played by now: those of earlier runs, and those the clock has reached since [play]. */
    private fun played(): Long {
        val running = if (playingSinceNanos < 0) 0L else
            (SystemClock.elapsedRealtimeNanos() - playingSinceNanos) * track.sampleRate / 1_000_000_000L
        return minOf(playedFrames + running, writtenFrames)
    }

    /** What fits in the buffer now, in bytes (whole frames). */
    private fun room(size: Int): Int {
        val free = (track.bufferSizeInFrames - (writtenFrames - played())).coerceAtLeast(0)
        return minOf(size / frameBytes, free.toInt()) * frameBytes
    }

    private fun took(bytes: Int): Int = bytes.also { if (it > 0) writtenFrames += it / frameBytes }

    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
        took(super.native_write_byte(audioData, offsetInBytes, room(sizeInBytes), format, isBlocking))

    @Implementation
    override fun native_write_native_bytes(buffer: Any, position: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        took(super.native_write_native_bytes(buffer, position, room(sizeInBytes), format, blocking))

    @Implementation
    override fun native_write_native_bytes(buffer: ByteBuffer, position: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        took(super.native_write_native_bytes(buffer, position, room(sizeInBytes), format, blocking))

    @Implementation
    override fun getPlaybackHeadPosition(): Int = played().toInt()

    @Implementation
    override fun play() {
        super.play()
        if (playingSinceNanos < 0) playingSinceNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Implementation
    protected fun native_pause() {
        playedFrames = played()
        playingSinceNanos = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        writtenFrames = 0
        playedFrames = 0
    }
}
