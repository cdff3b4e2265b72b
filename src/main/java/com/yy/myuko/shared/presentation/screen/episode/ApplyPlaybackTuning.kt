package com.yy.myuko.shared.presentation.screen.episode

import org.openani.mediamp.features.AspectRatioMode
import org.openani.mediamp.features.PlaybackSpeed
import org.openani.mediamp.features.VideoAspectRatio

/**
 * Applies the playback speed and the aspect-ratio mode to the player of the active player
 * session. Features the player does not support are skipped.
 */

internal class ApplyPlaybackTuning(
    private val targetSpeed: Float,
    private val aspectRatioMode: AspectRatioMode,
) {
    suspend operator fun invoke(model: EpisodeViewModel) {
        // Only the session that is current at call time is tuned.
        val player = model._activePlayerSession.value.player
        // A missing feature is skipped without affecting the other setting.
        player.features[PlaybackSpeed]?.set(targetSpeed)
        player.features[VideoAspectRatio]?.setMode(aspectRatioMode)
    }
}
