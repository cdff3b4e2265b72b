/*
 * Forwards an id and index to the view model's handleResumePreloaded and returns its Long.
 */
package com.yy.myuko.shared.presentation.screen.episode

class EpisodeViewModelSpecHandleResumePreloaded(private val viewModel: EpisodeViewModel) {
    public suspend operator fun invoke(id: String, index: Int): Long = viewModel.handleResumePreloaded(id, index)
}
