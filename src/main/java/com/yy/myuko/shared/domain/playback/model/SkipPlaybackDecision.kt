/*
 * Represents a decision about skipping part of an episode: do nothing, reset an invalid
 * configuration, or skip the intro or outro to a target position in milliseconds. Two stateless
 * singletons compare by type with a fixed hash. Two value classes carry the target position and
 * compare by it.
 */
package com.yy.myuko.shared.domain.playback.model

sealed interface SkipPlaybackDecision {
    data object None : SkipPlaybackDecision

    data object ResetInvalidConfiguration : SkipPlaybackDecision

    /**
     * The target is stored as given with no range check, so a negative value or one past the end
     * reaches whoever acts on it unchanged.
     *
     * Two SkipIntro values are equal only when their targets match to the millisecond. A
     * SkipOutro with the same target is never equal, because the instanceof check fails.
     */
    data class SkipIntro(
        val targetPositionMillis: Long,
    ) : SkipPlaybackDecision

    /**
     * Same shape as SkipIntro but a distinct type, so callers must tell intro and outro apart by
     * class rather than by target value.
     */
    data class SkipOutro(
        val targetPositionMillis: Long,
    ) : SkipPlaybackDecision
}
