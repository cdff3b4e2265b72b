/*
 * Models each stage of playing an episode as one immutable state: idle, waiting on access, waiting
 * on an ad, waiting on login, preparing a source, playing, or failed. Every state exposes the
 * current episode selection. The pre-playback stages repeat the same request fields (start
 * position, speed, aspect ratio, resolve flags, recovery checkpoint, login retry request, cause),
 * so these values can be passed from one stage to the next. Playing derives its active quality,
 * parse mode and trial flag from its option list and selected index.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable
import com.yy.myuko.shared.domain.playback.model.ResolvedParseMode
import com.yy.myuko.shared.domain.playback.usecase.PreparedPlaySource
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoQualityUi
import org.openani.mediamp.features.AspectRatioMode

sealed interface PlaybackState {
    /**
     * Nullable here so Idle and the errors can exist without an episode; the other stages override
     * it with a non-null type, so they always have one.
     */
    val selection: EpisodeSelection?

    data class Idle(
        override val selection: EpisodeSelection? = null,
        val targetQuality: VideoQualityUi? = null,
    ) : PlaybackState {
        companion object {
            /**
             * Holds no selection and no target quality; as a data class, any Idle() with default
             * arguments compares equal to this instance.
             */
            val Empty = Idle()
        }
    }

    /**
     * Only selection and cause are required; the rest default to a fresh start at 0 with speed 1
     * and FIT.
     */
    data class AccessPending(
        override val selection: EpisodeSelection,
        val targetQuality: VideoQualityUi? = null,
        val startWith: Long = 0L,
        val playbackSpeed: Float = 1f,
        val aspectRatioMode: AspectRatioMode = AspectRatioMode.FIT,
        val forceResolve: Boolean = false,
        val skipLocal: Boolean = false,
        val allowServerPlaylist: Boolean = true,
        val adGateRetried: Boolean = false,
        val sourceRecoveryCheckpointMs: Long? = null,
        val loginRetryRequest: PlaybackLoginRequest? = null,
        val cause: ResolveCause,
    ) : PlaybackState

    /**
     * Has the same fields as AccessPending plus a Remote preparation, but declares no defaults, so
     * every value must be given when it is built.
     */
    data class AdPending(
        override val selection: EpisodeSelection,
        val preparation: PreparedPlaySource.Remote,
        val targetQuality: VideoQualityUi?,
        val startWith: Long,
        val playbackSpeed: Float,
        val aspectRatioMode: AspectRatioMode,
        val forceResolve: Boolean,
        val skipLocal: Boolean,
        val allowServerPlaylist: Boolean,
        val adGateRetried: Boolean,
        val sourceRecoveryCheckpointMs: Long?,
        val loginRetryRequest: PlaybackLoginRequest?,
        val cause: ResolveCause,
    ) : PlaybackState

    /**
     * Unlike AccessPending it has no adGateRetried, and it adds retry, which defaults to
     * StartPlayback.
     */
    data class AwaitingLogin(
        override val selection: EpisodeSelection,
        val targetQuality: VideoQualityUi? = null,
        val startWith: Long = 0L,
        val playbackSpeed: Float = 1f,
        val aspectRatioMode: AspectRatioMode = AspectRatioMode.FIT,
        val forceResolve: Boolean = false,
        val skipLocal: Boolean = false,
        val allowServerPlaylist: Boolean = true,
        val sourceRecoveryCheckpointMs: Long? = null,
        val loginRetryRequest: PlaybackLoginRequest? = null,
        val retry: PlaybackLoginRetry = PlaybackLoginRetry.StartPlayback,
        val cause: ResolveCause,
    ) : PlaybackState

    /**
     * Accepts any PreparedPlaySource kind, not only Remote; stuckLevel starts at None and the ad
     * token and signature are optional.
     */
    data class Preparing(
        override val selection: EpisodeSelection,
        val preparation: PreparedPlaySource,
        val startWith: Long = 0L,
        val currentQuality: VideoQualityUi? = null,
        val stuckLevel: StuckLevel = StuckLevel.None,
        val playbackSpeed: Float = 1f,
        val aspectRatioMode: AspectRatioMode = AspectRatioMode.FIT,
        val forceResolve: Boolean = false,
        val skipLocal: Boolean = false,
        val allowServerPlaylist: Boolean = true,
        val adToken: String? = null,
        val adSignature: String? = null,
        val adGateRetried: Boolean = false,
        val sourceRecoveryCheckpointMs: Long? = null,
        val loginRetryRequest: PlaybackLoginRequest? = null,
        val cause: ResolveCause,
    ) : PlaybackState

    data class Playing(
        override val selection: EpisodeSelection,
        val qualityOptions: List<QualityOptionUiModel>,
        val selectedQualityIndex: Int,
        val currentPlayable: Playable,
        val playbackGeneration: Long = 0L,
        val continueWatchingResolution: ContinueWatchingResolution = ContinueWatchingResolution.Completed,
        val playbackSpeed: Float = 1f,
        val aspectRatioMode: AspectRatioMode = AspectRatioMode.FIT,
        val pendingMembershipQuality: VideoQualityUi? = null,
        val qualitySelectionRequest: PlaybackQualitySelectionRequest? = null,
        val qualitySelectionOutcome: PlaybackQualitySelectionOutcome? = null,
        val sourceRecoveryCheckpointMs: Long? = null,
    ) : PlaybackState {
        /**
         * Falls back to the first option when the index is out of range, e.g. three options with
         * index 5 yields qualityOptions[0]; qualityOptions must be non-empty, because first()
         * throws NoSuchElementException on an empty list.
         */
        val selectedQuality: QualityOptionUiModel
            get() = qualityOptions.getOrElse(selectedQualityIndex) { qualityOptions.first() }

        /**
         * Read through selectedQuality, so it follows the same out-of-range fallback.
         */
        val parseMode: ResolvedParseMode
            get() = selectedQuality.parseMode

        /**
         * True only when the playable is Remote and the chosen option is flagged trial; any other
         * playable reports false whatever the option says.
         */
        val isTrial: Boolean
            get() = currentPlayable is Playable.Remote && selectedQuality.isTrial
    }

    sealed interface Error : PlaybackState {
        val message: String

        /**
         * Only Source and Playback implement this and carry a retry context; VipRequired and
         * Unavailable do not.
         */
        sealed interface Retryable : Error {
            val retryContext: PlaybackRetryContext
        }

        data class Source(
            override val selection: EpisodeSelection?,
            override val message: String,
            val retryCount: Int = 0,
            override val retryContext: PlaybackRetryContext = PlaybackRetryContext(),
        ) : Retryable

        /**
         * Keeps the resume values (quality, position, speed, aspect ratio, skipLocal, checkpoint)
         * for a later attempt; cause defaults to Retry.
         */
        data class VipRequired(
            override val selection: EpisodeSelection?,
            override val message: String,
            val targetQuality: VideoQualityUi? = null,
            val startWith: Long = 0L,
            val playbackSpeed: Float = 1f,
            val aspectRatioMode: AspectRatioMode = AspectRatioMode.FIT,
            val skipLocal: Boolean = false,
            val sourceRecoveryCheckpointMs: Long? = null,
            val cause: ResolveCause = ResolveCause.Retry,
        ) : Error

        data class Unavailable(
            override val selection: EpisodeSelection?,
            override val message: String,
        ) : Error

        data class Playback(
            override val selection: EpisodeSelection?,
            override val message: String,
            val retryCount: Int = 0,
            override val retryContext: PlaybackRetryContext = PlaybackRetryContext(),
        ) : Retryable
    }
}
