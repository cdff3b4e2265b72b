/*
 * Forwards one value downstream for each media-properties update. The value is computed by
 * matchingEpisodeDurationMillis from the captured session's tag, from whether the pool still holds
 * this session's player for episodeTag, and from the reported duration.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector

import org.openani.mediamp.metadata.MediaProperties

internal class MatchingEpisodeDurationCollector(
    private val collector: FlowCollector<Long?>,
    private val episodeTag: String,
    private val session: ActivePlayerSession,
    private val model: EpisodeViewModel,
) : FlowCollector<MediaProperties?> {
    override suspend fun emit(value: MediaProperties?) {
        // A null properties value is passed on as a duration of 0L, not as null.
        collector.emit(
            matchingEpisodeDurationMillis(
                episodeTag = episodeTag,
                activeEpisodeTag = session.episodeTag,
                isCurrentPlayer = model.playerPool.peek(episodeTag) === session.player,
                videoDurationMillis = value?.durationMillis ?: 0L,
            ),
        )
    }
}
