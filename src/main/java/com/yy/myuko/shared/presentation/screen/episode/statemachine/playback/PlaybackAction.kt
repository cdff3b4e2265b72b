/*
 * Declares every command the playback state machine accepts, as one sealed hierarchy so a when
 * over it can be checked for exhaustiveness. Each variant carries only the data its step needs,
 * such as resume positions, seek origins, progress figures or login retry requests.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.playback

import com.yy.myuko.feature.videoplayer.player.PlayerErrorKind
import com.yy.myuko.shared.domain.episode.model.EpisodeKey
import com.yy.myuko.shared.presentation.screen.episode.CoordinatedPlaybackSeekRequest
import com.yy.myuko.shared.presentation.screen.episode.EpisodeSelection
import com.yy.myuko.shared.presentation.screen.episode.PlaybackLoginRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackQualitySelectionRequest
import com.yy.myuko.shared.presentation.screen.episode.PlaybackSeekOrigin
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import org.openani.mediamp.features.AspectRatioMode

sealed interface PlaybackAction {
    data object StartPlayback : PlaybackAction
    /**
     * Abstract, so only a subclass of it can be built and dispatched; it holds no fields of its
     * own.
     */
    abstract class Reset : PlaybackAction
    data class FallbackToRemote(
        val selection: EpisodeSelection,
        val resumePositionMs: Long,
    ) : PlaybackAction
    data class SourceRejected(
        val httpStatusCode: Int,
        val resumePositionMs: Long,
    ) : PlaybackAction
    data class ReportPlaybackError(
        val message: String,
        val kind: PlayerErrorKind?,
        val resumePositionMs: Long,
    ) : PlaybackAction
    data object PlaybackFinished : PlaybackAction
    data object NextEpisode : PlaybackAction
    data object PreviousEpisode : PlaybackAction
    data class SelectEpisode(
        val episodeName: String,
        val episodeNumber: Int,
    ) : PlaybackAction
    data class RetryStartPlayback(
        val request: PlaybackLoginRequest,
    ) : PlaybackAction
    /**
     * onFinished is optional and takes a Boolean; since this is a data class, two SeekTo actions
     * are equal only when they also hold the same callback reference.
     */
    data class SeekTo(
        val positionMs: Long,
        val origin: PlaybackSeekOrigin,
        val onFinished: ((Boolean) -> Unit)?,
    ) : PlaybackAction
    /**
     * A plain class rather than a data class, so two instances compare by identity even when they
     * wrap equal requests.
     */
    class SubmitCoordinatedSeek(
        val request: CoordinatedPlaybackSeekRequest,
    ) : PlaybackAction
    data class ReportProgress(
        val episodeKey: EpisodeKey,
        val positionMs: Long,
        val durationMs: Long,
        val force: Boolean,
    ) : PlaybackAction
    data class SetPlaybackSpeed(
        val speed: Float,
    ) : PlaybackAction
    data class SetAspectRatioMode(
        val mode: AspectRatioMode,
    ) : PlaybackAction
    /**
     * The quality and optional login retry request stay private; callers read them only through
     * request, which is built once when the action is created.
     */
    class SelectQuality(
        private val quality: VideoQualityUi,
        private val loginRetryRequest: PlaybackLoginRequest? = null,
    ) : PlaybackAction {
        val request: PlaybackQualitySelectionRequest =
            PlaybackQualitySelectionRequest(
                quality,
                loginRetryRequest,
            )
    }
}
