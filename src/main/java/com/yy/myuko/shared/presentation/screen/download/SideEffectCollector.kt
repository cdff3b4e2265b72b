/*
 * Sends each download-screen effect to its handler. Messages go to the toaster, and each
 * navigation effect calls its matching callback, with the episode number passed through.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import kotlinx.coroutines.flow.FlowCollector

internal class SideEffectCollector(
    private val toaster: Toaster,
    private val onBack: () -> Unit,
    private val onNavigateToCacheList: () -> Unit,
    private val onNavigateToWelfare: () -> Unit,
    private val toLogin: () -> Unit,
    private val onNavigateToEpisode: (Int) -> Unit,
) : FlowCollector<DownloadSelectEffect> {
    override suspend fun emit(value: DownloadSelectEffect) {
        // This is a when statement over a sealed interface, so it must be exhaustive. A new effect
        // type without a branch here fails to compile.
        when (value) {
            is DownloadSelectEffect.ShowMessage -> toaster.show(value.message)
            DownloadSelectEffect.NavigateBack -> onBack()
            DownloadSelectEffect.NavigateToCacheList -> onNavigateToCacheList()
            DownloadSelectEffect.NavigateToWelfare -> onNavigateToWelfare()
            DownloadSelectEffect.NavigateToLogin -> toLogin()
            is DownloadSelectEffect.NavigateToEpisode -> onNavigateToEpisode(value.episodeNum)
        }
    }
}
