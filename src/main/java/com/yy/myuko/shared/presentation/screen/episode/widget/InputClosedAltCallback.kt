/*
 * Turns a DanmakuInputPlaybackController into a no-argument function, and calling it forwards to
 * onInputClosed.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController

private class InputClosedAltCallback(
    private val controller: DanmakuInputPlaybackController,
) : () -> Unit {
    override fun invoke() {
        controller.onInputClosed()
    }
}
