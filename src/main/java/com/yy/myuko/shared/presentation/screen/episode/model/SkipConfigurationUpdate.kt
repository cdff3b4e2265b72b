/*
 * Models single edits to a skip configuration and applies them without mutation. Each variant
 * changes only its own fields through copy and leaves every other field of the given configuration
 * as it was.
 */
package com.yy.myuko.shared.presentation.screen.episode.model

import com.yy.myuko.shared.domain.playback.model.SkipConfiguration

sealed interface SkipConfigurationUpdate {
    data class Enabled(val isEnabled: Boolean) : SkipConfigurationUpdate
    data class IntroRange(
        val startSeconds: Int,
        val endSeconds: Int,
    ) : SkipConfigurationUpdate
    data class OutroRange(
        val startSecondsBeforeEnd: Int,
        val endSecondsBeforeEnd: Int,
    ) : SkipConfigurationUpdate
}

/**
 * Returns a new configuration and leaves the argument unchanged. No range check is made here, so a
 * start greater than its end is copied through as given.
 */
fun SkipConfigurationUpdate.applyTo(configuration: SkipConfiguration): SkipConfiguration =
    when (this) {
        is SkipConfigurationUpdate.Enabled -> configuration.copy(isEnabled = isEnabled)
        is SkipConfigurationUpdate.IntroRange -> configuration.copy(
            introStartSeconds = startSeconds,
            introEndSeconds = endSeconds,
        )
        is SkipConfigurationUpdate.OutroRange -> configuration.copy(
            outroStartSecondsBeforeEnd = startSecondsBeforeEnd,
            outroEndSecondsBeforeEnd = endSecondsBeforeEnd,
        )
    }
