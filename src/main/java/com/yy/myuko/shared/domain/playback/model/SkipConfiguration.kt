/*
 * Turns user intro and outro skip settings, given in seconds, into a skip decision for the current
 * playback position. decideSkipPlayback checks the settings against the media duration, then
 * checks the intro window, then the outro window counted back from the end. Callers pass flags so
 * that each part is skipped at most once.
 */
package com.yy.myuko.shared.domain.playback.model

/**
 * Every setting must fall between 0 and 300 seconds, inclusive.
 */
private val CONFIGURATION_RANGE = 0..300

data class SkipConfiguration(
    val isEnabled: Boolean = false,
    val introStartSeconds: Int = 0,
    val introEndSeconds: Int = 60,
    val outroStartSecondsBeforeEnd: Int = 60,
    val outroEndSecondsBeforeEnd: Int = 0,
) {
    val hasValidRanges: Boolean
        get() =
            introStartSeconds in CONFIGURATION_RANGE &&
                introEndSeconds in CONFIGURATION_RANGE &&
                outroStartSecondsBeforeEnd in CONFIGURATION_RANGE &&
                outroEndSecondsBeforeEnd in CONFIGURATION_RANGE &&
                introStartSeconds <= introEndSeconds &&
                outroEndSecondsBeforeEnd <= outroStartSecondsBeforeEnd

    /**
     * With the defaults this is (60-0)+(60-0)=120 s, or 120000 ms.
     */
    val totalSkipDurationMillis: Long
        get() =
            ((introEndSeconds - introStartSeconds) + (outroStartSecondsBeforeEnd - outroEndSecondsBeforeEnd))
                .toLong() * 1000L

    companion object {
        val Default = SkipConfiguration()
    }
}

fun decideSkipPlayback(
    configuration: SkipConfiguration,
    positionMs: Long,
    durationMs: Long,
    introSkipped: Boolean,
    outroSkipped: Boolean,
): SkipPlaybackDecision {
    if (!configuration.isEnabled || durationMs <= 0L) return SkipPlaybackDecision.None

    val introStart = configuration.introStartSeconds.toLong() * 1000L
    val introEnd = configuration.introEndSeconds.toLong() * 1000L
    val outroStart = configuration.outroStartSecondsBeforeEnd.toLong() * 1000L
    val outroEnd = configuration.outroEndSecondsBeforeEnd.toLong() * 1000L

    // If the settings are invalid or do not fit the media, playback asks for a reset. For example,
    // the defaults on a 100000 ms video give 120000 > 100000.
    if (!configuration.hasValidRanges ||
        durationMs < configuration.totalSkipDurationMillis ||
        introEnd > durationMs ||
        outroStart > durationMs
    ) {
        return SkipPlaybackDecision.ResetInvalidConfiguration
    }

    // The window is half-open, so with the defaults 0 to 59999 ms seeks to 60000.
    if (!introSkipped && positionMs in introStart until introEnd) {
        return SkipPlaybackDecision.SkipIntro(introEnd)
    }

    // For a 600000 ms video with the defaults, the window runs from 540000 up to, but not
    // including, 600000, and the seek target is 600000.
    val outroWindowStart = durationMs - outroStart
    val outroSeekTarget = durationMs - outroEnd
    if (!outroSkipped && positionMs in outroWindowStart until outroSeekTarget) {
        return SkipPlaybackDecision.SkipOutro(outroSeekTarget)
    }

    return SkipPlaybackDecision.None
}
