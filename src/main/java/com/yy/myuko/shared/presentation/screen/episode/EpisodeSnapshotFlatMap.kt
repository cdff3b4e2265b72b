/*
 * Selects the network-diagnostics snapshot stream of each player, thins it by time, and forwards
 * it wrapped in EpisodeSnapshotFlow along with the player.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkDiagnostics
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.sample
import org.openani.mediamp.MediampPlayer
import kotlin.time.Duration.Companion.seconds

/**
 * `flatMapLatest { player -> ... }`：当 player 变化时，
 * 订阅 `player` 本身网络诊断的快照流；没有诊断时为空流。
 */
@OptIn(FlowPreview::class)
internal class EpisodeSnapshotFlatMap {
    suspend fun FlowCollector<Any?>.invoke(value: Any?) {
        val player = value as MediampPlayer
        val diagnostics = player.features[PlaybackNetworkDiagnostics]
        val snapshots = diagnostics?.snapshot
        // sample is a FlowPreview operator, hence the class opt-in; it keeps only the newest
        // snapshot of each second and emits nothing for a second without one.
        val innerFlow: Flow<Any?> =
            if (diagnostics != null && snapshots != null) {
                // 每秒采样一次快照
                EpisodeSnapshotFlow(snapshots.sample(1.seconds), player)
            } else {
                // emptyFlow completes at once, so emitAll returns and nothing is emitted for this
                // player.
                emptyFlow()
            }
        emitAll(innerFlow)
    }
}
