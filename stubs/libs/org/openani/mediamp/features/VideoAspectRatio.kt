// Stand-in for org.openani.mediamp.features.VideoAspectRatio / AspectRatioMode (mediamp-api), which no
// registry serves here. Written from the project's callers: the mode flow and `setMode`.
package org.openani.mediamp.features

import kotlinx.coroutines.flow.StateFlow

/** How the video frame fills its surface. */
enum class AspectRatioMode {
    /** Whole frame visible, letterboxed. */
    FIT,

    /** Stretched to the surface. */
    STRETCH,

    /** Surface filled, frame cropped. */
    CROP,
}

/** Control of the video's [AspectRatioMode]. */
interface VideoAspectRatio : Feature {
    /** The current mode. */
    val mode: StateFlow<AspectRatioMode>

    /** Sets the mode. */
    fun setMode(mode: AspectRatioMode)

    companion object Key : FeatureKey<VideoAspectRatio>
}
