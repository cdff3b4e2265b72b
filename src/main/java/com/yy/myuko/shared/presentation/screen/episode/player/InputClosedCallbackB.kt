/*
 * Does the same forwarding as InputClosedCallbackA: each call goes straight to the controller's
 * onInputClosed handler.
 */
package com.yy.myuko.shared.presentation.screen.episode.player

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController

internal class InputClosedCallbackB(
    private val controller: DanmakuInputPlaybackController,
) : () -> Unit {
    override fun invoke() {
        controller.onInputClosed()
    }
}
