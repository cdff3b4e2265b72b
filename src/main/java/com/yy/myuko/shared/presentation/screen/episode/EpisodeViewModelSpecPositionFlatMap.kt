/*
 * Feeds a collector with values that EpisodeViewModelSpecCombine builds from one player's playback
 * position and media duration; invoke suspends until that combined flow ends.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.sample
import org.openani.mediamp.MediampPlayer

@OptIn(kotlinx.coroutines.FlowPreview::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
internal class EpisodeViewModelSpecPositionFlatMap {

    suspend fun invoke(collector: FlowCollector<Any?>, player: MediampPlayer) {
        // Position updates are throttled to one every two seconds
        val positionFlow =
            player.currentPositionMillis.sample(2.toDuration(DurationUnit.SECONDS))
        val durationFlow = EpisodeViewModelSpecDurationFlow(player.mediaProperties)
        // combine emits nothing until both flows have a value, then reruns on each new one; sample
        // keeps only the latest position in each two-second window, so 1000, 1500 and 1900 ms in
        // one window yield just 1900.
        collector.emitAll(
            positionFlow.combine(
                durationFlow,
                EpisodeViewModelSpecCombine(player)
            )
        )
    }
}
