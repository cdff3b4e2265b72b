/*
 * Lets a flow of any element type feed a collector of MediampPlayer, relying at runtime on each
 * element being an ActivePlayerSession.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.MediampPlayer

/**
 * 从 ActivePlayerSession 中取出 player，再转发给下游收集器。
 */
internal class PlayerMappingCollector<T>(
    private val collector: FlowCollector<MediampPlayer>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a session, or is null, makes emit throw instead of forwarding
        // anything.
        collector.emit((value as ActivePlayerSession).player)
    }
}
