package com.yy.myuko.shared.presentation.screen.episode.statemachine.pip

import com.yy.myuko.feature.videoplayer.ui.pip.PipAspectRatio
import com.yy.myuko.shared.presentation.screen.episode.ScreenMode

/**
 * Picture-in-picture state: support and current mode, the danmaku setting and screen mode to
 * restore on exit, and the automatic-enter settings.
 */
data class PipState(
    val isPipSupported: Boolean = false,
    val isInPictureInPictureMode: Boolean = false,
    val danmakuEnabledBeforePip: Boolean? = null,
    val screenModeToRestoreOnExit: ScreenMode? = null,
    val autoEnterPreferred: Boolean = false,
    val autoEnterEnabled: Boolean = false,
    val autoEnterAspectRatio: PipAspectRatio? = null,
)
