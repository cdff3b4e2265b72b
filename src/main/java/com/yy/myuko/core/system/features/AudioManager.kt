/*
 * Maps the app's stream types onto Android stream constants and converts between each stream's
 * integer volume index and a 0-to-1 fraction of its min-to-max range, through the system audio
 * service.
 */
package com.yy.myuko.core.system.features

import android.content.Context
import android.media.AudioManager as AndroidAudioManager

/**
 * Volume of the device's audio streams, as a fraction from 0 to 1 of each stream's range.
 */
interface AudioManager {
    fun getVolume(streamType: StreamType): Float

    fun setVolume(streamType: StreamType, levelPercentage: Float)
}

private class AndroidAudioManagerImpl(private val delegate: AndroidAudioManager) : AudioManager {
    override fun getVolume(streamType: StreamType): Float {
        val stream = streamType.toAndroidStream()
        val min = delegate.getStreamMinVolume(stream)
        val max = delegate.getStreamMaxVolume(stream)
        // A stream with no range reports 0 rather than dividing by zero or by a negative span.
        if (max <= min) return 0f
        // With min 0, max 15 and index 6 the result is 6 / 15 = 0.4.
        return (delegate.getStreamVolume(stream) - min).toFloat() / (max - min)
    }

    override fun setVolume(streamType: StreamType, levelPercentage: Float) {
        val stream = streamType.toAndroidStream()
        val min = delegate.getStreamMinVolume(stream)
        val max = delegate.getStreamMaxVolume(stream)
        // The fraction is clamped, then truncated: with min 0 and max 15, a level of 0.5 gives 7
        // because 7.5 rounds down, and 1.5 gives 15.
        val index = min + ((max - min) * levelPercentage.coerceIn(0f, 1f)).toInt()
        delegate.setStreamVolume(stream, index, 0)
    }
}

private fun StreamType.toAndroidStream(): Int = when (this) {
    StreamType.MUSIC -> AndroidAudioManager.STREAM_MUSIC
    StreamType.RING -> AndroidAudioManager.STREAM_RING
    StreamType.NOTIFICATION -> AndroidAudioManager.STREAM_NOTIFICATION
    StreamType.ALARM -> AndroidAudioManager.STREAM_ALARM
    StreamType.SYSTEM -> AndroidAudioManager.STREAM_SYSTEM
}

/** The device's audio streams through the system audio service. */
val Context.audioManager: AudioManager
    get() = AndroidAudioManagerImpl(getSystemService(Context.AUDIO_SERVICE) as AndroidAudioManager)
