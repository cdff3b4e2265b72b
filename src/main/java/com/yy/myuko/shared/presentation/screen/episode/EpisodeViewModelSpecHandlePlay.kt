/*
 * Forwards an id, index and Playable to the view model's handlePlay and returns the Long it
 * yields.
 */
package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.feature.videoplayer.player.Playable

class EpisodeViewModelSpecHandlePlay(private val viewModel: EpisodeViewModel) {
    public suspend operator fun invoke(id: String, index: Int, playable: Playable): Long =
        viewModel.handlePlay(id, index, playable)
}
