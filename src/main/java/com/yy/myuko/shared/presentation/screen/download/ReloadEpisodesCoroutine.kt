/*
 * Loads the episodes for one play source code and merges them into state. Any result is dropped if
 * the selected source changed while the request was running. A failure for the still-selected
 * source clears isLoading and emits a ShowMessage effect carrying the error's message. A failure
 * for a source that is no longer selected does nothing.
 */
package com.yy.myuko.shared.presentation.screen.download

import arrow.core.Either
import com.yy.myuko.shared.domain.download.model.DownloadEpisodesResult
import kotlinx.coroutines.CoroutineScope

internal class ReloadEpisodesCoroutine(private val viewModel: DownloadSelectViewModel, private val code: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.getDownloadEpisodesUseCase(
            videoId = viewModel.videoId,
            playerCode = code
        )) {
            is Either.Right -> {
                // 期间用户可能已切换播放源，丢弃过期响应避免覆盖当前 episodes。
                if (viewModel.state.value.selectedSourceCode == code) {
                    viewModel.updateState { applyEpisodes(result.value, code)(this) }
                }
            }
            is Either.Left -> {
                // A stale failure must not stop the loading spinner or show a message for the
                // newer source.
                if (viewModel.state.value.selectedSourceCode != code) return
                viewModel.updateState {
                    it.copy(isLoading = false)
                }
                viewModel.poseEffect(DownloadSelectEffect.ShowMessage(result.value.message))
            }
        }
    }

    /** 把剧集加载结果合并进状态。 */
    companion object {
        /**
         * Keeps the current title when the loaded one is blank. It also records this source's
         * episode count, replacing any earlier entry for the same code. For example, 24 episodes
         * for code "a" set playSourceEpisodeCounts["a"] to 24.
         */
        fun applyEpisodes(result: DownloadEpisodesResult, code: String): DownloadSelectState.() -> DownloadSelectState {
            return {
                copy(
                    episodes = result.episodes,
                    isLoading = false,
                    videoTitle = result.videoTitle.ifBlank { videoTitle },
                    playSourceEpisodeCounts = playSourceEpisodeCounts + (code to result.episodes.size)
                )
            }
        }
    }
}
