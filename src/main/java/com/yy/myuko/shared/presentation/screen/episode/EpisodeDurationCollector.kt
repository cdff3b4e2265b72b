package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.metadata.MediaProperties

/**
 * map 的收集器：把每个 MediaProperties 转成其 durationMillis 再 emit，
 * 值为 null 时 emit 0。
 */
internal class EpisodeDurationCollector<T>(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast allows null, so a missing value emits 0L, but any value of another type throws
        // ClassCastException.
        downstream.emit((value as MediaProperties?)?.durationMillis ?: 0L)
    }
}
