/*
 * Resolves each player's download-speed flow from its features and forwards it, wrapped with the
 * player in EpisodeSpeedFlow, through emitAll.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.data.DownloadSpeed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import org.openani.mediamp.MediampPlayer

/**
 * `flatMapLatest { player -> ... }`：内部流从 `player` 本身的下载速度
 * 构建；没有 DownloadSpeed 特性时为 -1。
 */
internal class EpisodeSpeedFlatMap {
    suspend fun FlowCollector<Any?>.invoke(value: Any?) {
        val player = value as MediampPlayer
        val speed = player.features[DownloadSpeed]
        // flowOf(-1L) emits once and completes, so the fallback gives a single -1 rather than a
        // continuing stream.
        val source = speed?.speedBps ?: flowOf(-1L)
        emitAll(EpisodeSpeedFlow(source, player))
    }
}
