package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.metadata.MediaProperties

/**
 * Maps the player's [MediaProperties] to the episode duration, gated on the
 * captured [session] still being the pooled player for [episodeTag].
 */
internal class MatchingEpisodeDurationFlow(
    private val upstream: Flow<MediaProperties?>,
    private val episodeTag: String,
    private val session: ActivePlayerSession,
    private val model: EpisodeViewModel,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Each collection wraps the downstream in a new collector, so the pool check is repeated
        // for every emitted MediaProperties value.
        upstream.collect(MatchingEpisodeDurationCollector(collector, episodeTag, session, model))
    }
}
