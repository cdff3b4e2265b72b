/*
 * Wraps a DanmakuInputPlaybackController as a plain function object whose invocation calls the
 * controller's onInputClosed.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController

private class InputClosedCallback(
    private val controller: DanmakuInputPlaybackController,
) : () -> Unit {
    override fun invoke() {
        controller.onInputClosed()
    }
}
