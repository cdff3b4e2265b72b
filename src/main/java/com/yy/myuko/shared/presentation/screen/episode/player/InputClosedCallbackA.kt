/*
 * Wraps a DanmakuInputPlaybackController as a zero-argument callback that forwards each invocation
 * to its onInputClosed handler.
 */
package com.yy.myuko.shared.presentation.screen.episode.player

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController

internal class InputClosedCallbackA(
    private val controller: DanmakuInputPlaybackController,
) : () -> Unit {
    override fun invoke() {
        controller.onInputClosed()
    }
}
