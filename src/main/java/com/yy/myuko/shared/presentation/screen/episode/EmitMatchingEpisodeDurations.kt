/*
 * Emits into this collector every value of a MatchingEpisodeDurationFlow built over the session
 * player's media properties, so each properties update becomes one emitted duration value.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Long?>.emitMatchingEpisodeDurations(
    session: ActivePlayerSession,
    episodeTag: String,
    model: EpisodeViewModel,
) {
    emitAll(
        MatchingEpisodeDurationFlow(
            upstream = session.player.mediaProperties,
            episodeTag = episodeTag,
            session = session,
            model = model,
        ),
    )
}
