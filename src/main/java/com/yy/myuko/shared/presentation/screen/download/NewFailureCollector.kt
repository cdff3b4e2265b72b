/*
 * Forwards each emitted list of cached episode entries, including empty ones, to the view model's
 * notifyNewFailures.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import kotlinx.coroutines.flow.FlowCollector

/** 新失败项持续收集(见 [notifyNewFailures])。 */
private class NewFailureCollector(
    private val viewModel: DownloadSelectViewModel,
) : FlowCollector<List<CachedEpisodeEntry>> {
    override suspend fun emit(value: List<CachedEpisodeEntry>) = viewModel.notifyNewFailures(value)
}
