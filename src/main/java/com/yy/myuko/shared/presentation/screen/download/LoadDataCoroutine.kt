/*
 * Loads the download screen's first data into the view model's state. It first refreshes quota and
 * cache when the user is logged in. It then fetches video detail with its play sources, picks a
 * source and loads that source's episodes. Detail fields are merged into state before loadEpisodes
 * runs, so episode loading sees the chosen selectedSourceCode.
 */
package com.yy.myuko.shared.presentation.screen.download

import arrow.core.Either
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem
import kotlinx.coroutines.CoroutineScope

internal class LoadDataCoroutine(private val viewModel: DownloadSelectViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only logged-in users get a quota and cache refresh, and it receives the caller's scope.
        if (viewModel.state.value.isLoggedIn) {
            viewModel.refreshQuotaAndCacheList(scope)
        }
        when (val playersResult = viewModel.loadVideoDetailWithPlayersUseCase.loadResolved(viewModel.videoId.toString())) {
            is Either.Right -> {
                val detail = playersResult.value
                val sources = detail.players.map {
                    VerticalPlaySourcePanelItem(playerCode = it.code, title = it.name)
                }
                // A source already in state wins over the detail's default, and both may be null.
                val initialSourceCode = viewModel.state.value.selectedSourceCode ?: detail.defaultPlayerCode
                viewModel.updateState {
                    // The episode total takes the larger of the two counts. For example,
                    // totalEpisodes 0 and currentEpisodes 12 give 12.
                    it.copy(
                        videoTitle = detail.title,
                        totalEpisodeCount = maxOf(detail.totalEpisodes, detail.currentEpisodes),
                        playSources = sources,
                        selectedSourceCode = initialSourceCode
                    )
                }
                // Without any source code there is nothing to fetch, so loading just ends.
                if (initialSourceCode == null) {
                    viewModel.updateState {
                        it.copy(
                            isLoading = false
                        )
                    }
                    return
                }
                viewModel.loadEpisodes(initialSourceCode)
                // The full source list and the chosen code are passed so the other sources' counts
                // can be filled in.
                viewModel.loadOtherSourceEpisodeCounts(sources, initialSourceCode)
            }
            is Either.Left -> {
                // If the detail call fails, a source selected earlier still lets episodes load.
                // Otherwise only isLoading is cleared.
                val initialSourceCode = viewModel.state.value.selectedSourceCode.orEmpty()
                if (initialSourceCode.isNotEmpty()) {
                    viewModel.loadEpisodes(initialSourceCode)
                } else {
                    viewModel.updateState {
                        it.copy(
                            isLoading = false
                        )
                    }
                }
            }
        }
    }
}
