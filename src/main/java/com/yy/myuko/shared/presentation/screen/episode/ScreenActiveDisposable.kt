/*
 * Serves as a DisposableEffect result whose dispose sends ChangeScreenActive(false) to the view
 * model, with no other cleanup.
 */
package com.yy.myuko.shared.presentation.screen.episode

import androidx.compose.runtime.DisposableEffectResult

/**
 * 离开页面时通知 ViewModel 页面已不再活跃。
 */
internal class ScreenActiveDisposable(
    private val vm: EpisodeViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        vm(EpisodeAction.ChangeScreenActive(false))
    }
}
