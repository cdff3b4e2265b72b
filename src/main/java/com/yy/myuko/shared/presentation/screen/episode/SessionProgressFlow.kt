/*
 * Streams the active session's playback position paired with its media properties into a collector
 * supplied by the caller.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class SessionProgressFlow(
    private val model: EpisodeViewModel,
) {
    // Re-emits the session player's position combined with its media properties.
    suspend fun invoke(collector: FlowCollector<Pair<*, *>>, session: ActivePlayerSession) {
        // combine waits until both flows have emitted once, then emits on every change using the
        // other flow's latest value: position 1000, then properties P, gives (1000, P), and a
        // later 2000 gives (2000, P).
        collector.emitAll(
            combine(
                session.player.currentPositionMillis,
                session.player.mediaProperties,
            ) { position, mediaProperties ->
                Pair(position, mediaProperties)
            },
        )
    }
}
