/*
 * Holds the player's aspect ratio mode in a state flow that starts at FIT, so observers of mode
 * see each change made by setMode.
 */
package com.yy.myuko.feature.videoplayer.player

import kotlinx.coroutines.flow.MutableStateFlow
import org.openani.mediamp.features.AspectRatioMode
import org.openani.mediamp.features.VideoAspectRatio

internal class ExoPlayerVideoAspectRatio : VideoAspectRatio {
    override val mode: MutableStateFlow<AspectRatioMode> =
        MutableStateFlow(AspectRatioMode.FIT)

    override fun setMode(mode: AspectRatioMode) {
        this.mode.value = mode
    }

}
