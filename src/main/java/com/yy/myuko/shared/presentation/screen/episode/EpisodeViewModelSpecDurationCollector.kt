package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.metadata.MediaProperties

/**
 * Turns each nullable MediaProperties into its duration in milliseconds, so downstream never
 * receives null.
 */
internal class EpisodeViewModelSpecDurationCollector(
    private val collector: FlowCollector<Long>,
) : FlowCollector<MediaProperties?> {
    // Missing media properties count as a duration of zero
    override suspend fun emit(value: MediaProperties?) {
        collector.emit(value?.durationMillis ?: 0L)
    }
}
