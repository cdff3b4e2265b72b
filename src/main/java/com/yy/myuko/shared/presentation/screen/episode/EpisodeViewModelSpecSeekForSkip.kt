/*
 * Forwards an id with from and to positions to seekToForSkip and returns its Boolean.
 */
package com.yy.myuko.shared.presentation.screen.episode

class EpisodeViewModelSpecSeekForSkip(private val viewModel: EpisodeViewModel) {
    public suspend operator fun invoke(id: String, from: Long, to: Long): Boolean =
        viewModel.seekToForSkip(id, from, to)
}
