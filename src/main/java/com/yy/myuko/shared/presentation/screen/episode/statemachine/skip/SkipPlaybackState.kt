package com.yy.myuko.shared.presentation.screen.episode.statemachine.skip

import com.yy.myuko.shared.domain.playback.model.SkipConfiguration
import com.yy.myuko.shared.presentation.screen.episode.model.SkipConfigurationUpdate

/**
 * State of [SkipStateMachine]: the stored configuration, the one the current playback attempt
 * uses, and which skips that attempt has already made.
 */
data class SkipPlaybackState(
    val configuration: SkipConfiguration = SkipConfiguration.Default,
    val effectiveConfiguration: SkipConfiguration = SkipConfiguration.Default,
    val isLoaded: Boolean = false,
    val configurationRevision: Long = 0L,
    val currentEpisodeTag: String = "",
    val currentPlaybackGeneration: Long = 0L,
    val hasSkippedIntro: Boolean = false,
    val hasSkippedOutro: Boolean = false,
)

/** One progress tick of the playing episode. */
data class SkipPlaybackProgress(
    val episodeTag: String = "",
    val playbackGeneration: Long = 0L,
    val positionMillis: Long,
    val durationMillis: Long,
)

/** The skip flags of one playback attempt, identified by episode tag and generation. */
internal data class SkipPlaybackConsumption(
    val episodeTag: String,
    val playbackGeneration: Long,
    val effectiveConfiguration: SkipConfiguration,
    val hasSkippedIntro: Boolean,
    val hasSkippedOutro: Boolean,
)

sealed interface SkipAction {
    data class UpdateConfiguration(val update: SkipConfigurationUpdate) : SkipAction
}
