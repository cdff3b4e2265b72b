package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry
import com.yy.myuko.shared.domain.download.model.EpisodeDownloadStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Derives a dominant download status per episode from the cached entries and reconciles
 * it with pending downloads and the current selection.
 */
internal class CachedEpisodesCollector(
    private val model: DownloadSelectViewModel,
) : FlowCollector<List<CachedEpisodeEntry>> {
    override suspend fun emit(mediaList: List<CachedEpisodeEntry>) {
        // Entries sharing an episode number collapse into one status; three cached entries for
        // episode 5 yield a single key 5.
        val statuses = mediaList
            .groupBy { it.episodeNum }
            .mapValues { (_, entries) -> model.selectDominantStatus(entries) }

        // Reconciled against the state inside updateState, so pending downloads and selection
        // match the statuses written.
        model.updateState { withReconciledStatuses(statuses, mediaList, this) }
    }

    private companion object {
        fun withReconciledStatuses(
            statuses: Map<Int, EpisodeDownloadStatus>,
            mediaList: List<CachedEpisodeEntry>,
            state: DownloadSelectState,
        ): DownloadSelectState {
            val reconciled = reconcileDownloadStatuses(statuses, mediaList, state.pendingDownloads)
            return state.copy(
                episodeDownloadStatuses = reconciled.statuses,
                pendingDownloads = reconciled.remainingPendingDownloads,
                // Episodes that now have a status are dropped from the selection.
                selectedEpisodeNumbers = state.selectedEpisodeNumbers.filter {
                    reconciled.statuses[it] == null
                }.toSet(),
            )
        }
    }
}
