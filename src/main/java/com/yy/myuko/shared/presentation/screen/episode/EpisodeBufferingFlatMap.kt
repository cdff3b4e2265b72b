/*
 * Picks one buffering source per player and forwards it with emitAll, which suspends until that
 * inner flow ends or the collecting coroutine is cancelled, such as when a newer player arrives.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.data.PlaybackNetworkDiagnostics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import org.openani.mediamp.MediampPlayer
import org.openani.mediamp.features.Buffering

/**
 * `flatMapLatest { player -> ... }`：由当前 player 键入——
 * 在新的 player 上重新订阅 buffering 流。
 */
internal class EpisodeBufferingFlatMap {
    suspend fun FlowCollector<Any?>.invoke(value: Any?) {
        // Any value that is not a MediampPlayer, null included, throws ClassCastException here.
        val player = value as MediampPlayer
        val diagnostics = player.features[PlaybackNetworkDiagnostics]
        val events = diagnostics?.bufferingEvents
        val innerFlow: Flow<Any?> =
            if (diagnostics != null && events != null) {
                // 优先使用网络诊断提供的缓冲事件
                EpisodeBufferingEventsFlow(events, player)
            } else {
                // 回退到播放器的 Buffering 特性，没有时视为未缓冲
                val buffering = player.features[Buffering]

                val source = buffering?.isBuffering ?: flowOf(false)
                // Diagnostics can still be non-null here when only its bufferingEvents is null, so
                // it is passed on rather than dropped.
                EpisodeBufferingFlow(source, player, diagnostics)
            }
        emitAll(innerFlow)
    }
}
