/*
 * Invoking this wrapper calls requestVipExchange on the view model.
 */
package com.yy.myuko.shared.presentation.screen.episode

class EpisodeViewModelSpecRequestVipExchange(private val viewModel: EpisodeViewModel) {
    public operator fun invoke() {
        viewModel.requestVipExchange()
    }
}
