/*
 * Maps a player to the stream of its load failures, wraps that stream in PlayerLoadFailureFlow
 * together with the player, and forwards every item downstream through emitAll.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.PlayerLoadFailureAware
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import org.openani.mediamp.MediampPlayer

/**
 * `flatMapLatest { player -> ... }`：每次播放器变化时重新订阅其
 * `loadFailures`；播放器不实现 PlayerLoadFailureAware 时为空流。
 */
internal class EpisodeLoadFailureFlatMap {
    suspend fun FlowCollector<Any?>.invoke(value: Any?) {
        val player = value as MediampPlayer
        // as? gives null for players lacking the interface, sending them to the empty branch
        // instead of throwing.
        val aware = player as? PlayerLoadFailureAware
        val failures = aware?.loadFailures
        val innerFlow: Flow<Any?> =
            if (aware != null && failures != null) {
                PlayerLoadFailureFlow(failures, player)
            } else {
                emptyFlow()
            }
        emitAll(innerFlow)
    }
}
