package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackState
import com.yy.myuko.shared.presentation.screen.episode.ResolveCause
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi

import org.openani.mediamp.features.AspectRatioMode

/**
 * Starts or restarts playback from the current [PlaybackState.Playing] snapshot.
 *
 * The reducer reads the current position through [PlaybackStateMachine.onGetCurrentPosition], converts it to a non-negative resume position, and resets the state to [PlaybackState.AccessPending] with [ResolveCause.Retry].
 */
internal class StartPlaybackReducer(private val machine: PlaybackStateMachine) {
    suspend operator fun invoke(
        state: ChangeableState<PlaybackState.Playing>,
        action: PlaybackAction.StartPlayback,
    ): ChangedState<PlaybackState> {
        // Read before the suspending position call, so the new state copies these values from this
        // snapshot.
        val selection = state.snapshot.selection
        // Only the quality is carried over, not the whole selected-quality wrapper.
        val selectedQuality = state.snapshot.selectedQuality.quality
        val playbackSpeed = state.snapshot.playbackSpeed
        val aspectRatioMode = state.snapshot.aspectRatioMode
        val duration = machine.onGetCurrentPosition()
        // A negative position becomes zero, e.g. -1 gives 0, 4500 stays 4500.
        val resumeMs = duration.coerceAtLeast(0)
        // override rather than mutate, because the result is AccessPending, not Playing.
        return state.override {
            createAccessPendingState(
                selection = selection,
                selectedQuality = selectedQuality,
                resumeMs = resumeMs,
                playbackSpeed = playbackSpeed,
                aspectRatioMode = aspectRatioMode,
            )
        }
    }

    private companion object {
        /**
         * The cause is always Retry, so the restart resumes on its own from resumeMs.
         */
        fun createAccessPendingState(
            selection: EpisodeSelection,
            selectedQuality: VideoQualityUi,
            resumeMs: Long,
            playbackSpeed: Float,
            aspectRatioMode: AspectRatioMode,
        ) = PlaybackState.AccessPending(
            selection = selection,
            targetQuality = selectedQuality,
            startWith = resumeMs,
            playbackSpeed = playbackSpeed,
            aspectRatioMode = aspectRatioMode,
            cause = ResolveCause.Retry,
        )
    }
}
