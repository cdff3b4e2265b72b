/*
 * Each collect subscribes to upstream anew and feeds it through an EpisodeDurationCollector, which
 * casts every value and emits its durationMillis to the given collector.
 */
package com.yy.myuko.shared.presentation.screen.episode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.openani.mediamp.metadata.MediaProperties

/**
 * 时长的 upstream：把 MediaProperties 流映射为时长（毫秒），
 * properties 为 null 时为 0。
 */
internal class EpisodeDurationFlow30(
    private val upstream: Flow<MediaProperties>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(EpisodeDurationCollector(collector))
    }
}
