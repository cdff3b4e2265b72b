package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.core.platform.currentPlatform

/**
 * Dispatches a quality-switch seek to 500 ms before [positionMs], clamped at zero.
 */
internal class SeekBeforePosition(
    private val positionMs: Long,
) {
    suspend operator fun invoke(model: EpisodeViewModel) {
        // The platform is looked up, but the seek is dispatched on every platform.
        currentPlatform()
        // For example, 12,000 ms seeks to 11,500, and 300 ms clamps to 0 rather than going
        // negative.
        model.dispatchAction(
            EpisodeAction.SeekTo(
                positionMs = (positionMs - 500L).coerceAtLeast(0L),
                origin = PlaybackSeekOrigin.QualitySwitch,
            ),
        )
    }
}
