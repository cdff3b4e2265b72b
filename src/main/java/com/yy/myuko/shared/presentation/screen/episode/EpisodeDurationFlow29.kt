/*
 * Exposes a MediaProperties flow as a Flow<Long>: each collect subscribes upstream anew, passing
 * values to an EpisodeDurationCollector29 wrapping the given collector.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.metadata.MediaProperties

internal class EpisodeDurationFlow29(
    private val upstream: Flow<MediaProperties>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(EpisodeDurationCollector29(collector))
    }
}
