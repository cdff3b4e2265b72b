/*
 * Turns a FallbackToRemote action into a retry that skips local playback. The invoke method first
 * checks that the action still refers to the episode being played. It then reads quality, speed
 * and aspect ratio from the snapshot and replaces Playing with an AccessPending state that the
 * companion factory builds. Nothing else is read or changed.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import org.openani.mediamp.features.AspectRatioMode

internal class FallbackToRemoteHandler {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Playing>,
        remote: PlaybackAction.FallbackToRemote,
    ): ChangedState<PlaybackState> {
        // An action whose selection differs from the one now playing is treated as stale and
        // ignored, so a late fallback cannot restart a different episode.
        if (remote.selection != state.snapshot.selection) return state.noChange()
        val selection = state.snapshot.selection
        val quality = state.snapshot.selectedQuality.quality
        val speed = state.snapshot.playbackSpeed
        val aspect = state.snapshot.aspectRatioMode
        return state.override {
            createFallbackAccessPending(
                remote = remote,
                selection = selection,
                quality = quality,
                speed = speed,
                aspect = aspect,
                state = this,
            )
        }
    }

    companion object {
        private fun createFallbackAccessPending(
            remote: PlaybackAction.FallbackToRemote,
            selection: EpisodeSelection,
            quality: VideoQualityUi,
            speed: Float,
            aspect: AspectRatioMode,
            @Suppress("unused") state: PlaybackState.Playing,
        ): PlaybackState.AccessPending {
            // The resume position is clamped at zero (for example -250 becomes 0). skipLocal =
            // true plus ResolveCause.Retry mark this as a retry that resolves a remote source,
            // carrying over the current quality, speed and aspect ratio.
            return PlaybackState.AccessPending(
                selection = selection,
                targetQuality = quality,
                startWith = remote.resumePositionMs.coerceAtLeast(0L),
                playbackSpeed = speed,
                aspectRatioMode = aspect,
                skipLocal = true,
                cause = ResolveCause.Retry,
            )
        }
    }
}
