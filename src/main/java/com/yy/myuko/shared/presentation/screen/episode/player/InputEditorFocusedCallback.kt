/*
 * Wraps a DanmakuInputPlaybackController as a zero-argument callback whose every call forwards to
 * onInputEditorFocused, with no other logic.
 */
package com.yy.myuko.shared.presentation.screen.episode.player

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController

internal class InputEditorFocusedCallback(
    private val controller: DanmakuInputPlaybackController,
) : () -> Unit {
    override fun invoke() {
        controller.onInputEditorFocused()
    }
}
