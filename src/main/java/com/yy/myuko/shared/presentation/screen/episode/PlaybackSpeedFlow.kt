package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.PlaybackSpeed

class PlaybackSpeedFlow {
    // Falls back to normal speed when the player has no playback speed feature.
    suspend fun invoke(collector: FlowCollector<Float>, player: MediampPlayer) {
        // With the feature, this follows its value flow. Without it, one 1f is emitted and invoke
        // then returns.
        collector.emitAll(player.features[PlaybackSpeed.Key]?.valueFlow ?: flowOf(1f))
    }
}
