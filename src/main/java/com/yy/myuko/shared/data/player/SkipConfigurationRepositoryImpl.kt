package com.yy.myuko.shared.data.player

import com.yy.myuko.shared.data.player.model.SkipConfigurationData
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration

/**
 * Both converters copy the same five fields in the same order. A field added to either model
 * must be added to both, or it is lost on a round trip.
 */
internal fun SkipConfiguration.toData(): SkipConfigurationData = SkipConfigurationData(
    isEnabled,
    introStartSeconds,
    introEndSeconds,
    outroStartSecondsBeforeEnd,
    outroEndSecondsBeforeEnd,
)

internal fun SkipConfigurationData.toDomain(): SkipConfiguration = SkipConfiguration(
    isEnabled,
    introStartSeconds,
    introEndSeconds,
    outroStartSecondsBeforeEnd,
    outroEndSecondsBeforeEnd,
)
