package com.yy.myuko.feature.videoplayer.ui.pip

/**
 * The picture-in-picture window's actions, each drawn with the icon the platform resolver maps it
 * to.
 */
enum class PipActionIconKey {
    Rewind,
    Play,
    Pause,
    FastForward,
    Close,
}
