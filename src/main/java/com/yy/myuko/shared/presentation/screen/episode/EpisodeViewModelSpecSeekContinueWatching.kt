/*
 * Passes a continue-watching seek request to the view model's seekToForContinueWatching and
 * returns its SeekConfirmationResult.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult

class EpisodeViewModelSpecSeekContinueWatching(private val viewModel: EpisodeViewModel) {
    public suspend operator fun invoke(request: ContinueWatchingSeekRequest): SeekConfirmationResult =
        viewModel.seekToForContinueWatching(request)
}
