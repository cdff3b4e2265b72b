/*
 * Logs a content_dispose line with the page tag, the mount flag and the player's identity hash
 * when the Compose effect returning it is disposed.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import androidx.compose.runtime.DisposableEffectResult

import org.openani.mediamp.MediampPlayer

/**
 * 内容销毁时打印 dispose 日志。
 */
class ContentDisposeEffect(
    private val pageTag: String,
    private val shouldMountVideo: Boolean,
    private val playerState: MediampPlayer,
) : DisposableEffectResult {
    /**
     * Only logs; the player is neither paused nor released here, and the values logged are those
     * captured at construction.
     */
    override fun dispose() {
        VerticalContentLogger.d {
            "content_dispose pageTag=$pageTag shouldMountVideo=$shouldMountVideo " +
                "player=${playerState.hashCode()}"
        }
    }
}
