package com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode

sealed interface ScreenModeAction {
    data object PressBack : ScreenModeAction

    data class SetFullscreen(
        val isWide: Boolean,
        val isFull: Boolean,
    ) : ScreenModeAction

    data class ChangeViewportRatio(
        val isWide: Boolean,
    ) : ScreenModeAction

    data object ReapplyScreenMode : ScreenModeAction
}
