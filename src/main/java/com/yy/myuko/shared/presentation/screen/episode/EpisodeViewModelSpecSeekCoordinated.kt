/*
 * Passes a coordinated playback seek request to the view model's seekToForCoordinatedPlayback and
 * returns its SeekConfirmationResult.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.SeekConfirmationResult

class EpisodeViewModelSpecSeekCoordinated(private val viewModel: EpisodeViewModel) {
    public suspend operator fun invoke(request: CoordinatedPlaybackSeekRequest): SeekConfirmationResult =
        viewModel.seekToForCoordinatedPlayback(request)
}
