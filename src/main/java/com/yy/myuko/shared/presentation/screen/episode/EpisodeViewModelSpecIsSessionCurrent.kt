/*
 * Asks the view model whether a coordinated playback seek request's session is still current.
 */
package com.yy.myuko.shared.presentation.screen.episode

class EpisodeViewModelSpecIsSessionCurrent(private val viewModel: EpisodeViewModel) {
    public operator fun invoke(request: CoordinatedPlaybackSeekRequest): Boolean =
        viewModel.isCoordinatedPlaybackSessionCurrent(request)
}
