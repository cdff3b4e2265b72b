/*
 * Defines the actions the picture-in-picture state machine takes: entering with the current
 * danmaku setting, source bounds and optional aspect ratio; exiting; and setting or clearing the
 * auto-enter settings.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.pip

import androidx.compose.ui.geometry.Rect
import com.yy.myuko.feature.videoplayer.ui.pip.PipAspectRatio

sealed interface PipAction {
    data class EnterPip(
        val currentDanmakuEnabled: Boolean,
        val sourceRect: Rect,
        val aspectRatio: PipAspectRatio?,
    ) : PipAction

    /**
     * Sealed, so every exit variant is a subclass declared in this module.
     */
    sealed class ExitPip : PipAction

    data object ClearAutoEnterPip : PipAction

    data class SetAutoEnterPip(
        val preferred: Boolean,
        val enabled: Boolean,
        val aspectRatio: PipAspectRatio?,
    ) : PipAction
}
