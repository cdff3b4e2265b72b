package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.screen.episode.danmaku.DanmakuPlaybackConfigCoordinator

/**
 * Suspend adapter that forwards a playback-speed value to
 * [DanmakuPlaybackConfigCoordinator.updatePlaybackSpeed].
 */
internal class PlaybackSpeedUpdater(
    private val receiver: DanmakuPlaybackConfigCoordinator,
) {
    /**
     * The value is passed through unchanged, with no clamping or validation here.
     */
    suspend operator fun invoke(value: Float) {
        receiver.updatePlaybackSpeed(value)
    }
}
