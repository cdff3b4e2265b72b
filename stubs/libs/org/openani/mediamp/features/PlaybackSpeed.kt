// Stand-in for org.openani.mediamp.features.PlaybackSpeed (mediamp-api), which no registry serves
// here. Written from the project's callers: speed reads, `set` and the value flow.
package org.openani.mediamp.features

import kotlinx.coroutines.flow.StateFlow

/** Playback speed control. */
interface PlaybackSpeed : Feature {
    /** The current speed, 1.0 being normal. */
    val valueFlow: StateFlow<Float>

    /** The current speed. */
    val value: Float
        get() = valueFlow.value

    /** Sets the playback speed. */
    fun set(speed: Float)

    companion object Key : FeatureKey<PlaybackSpeed>
}
