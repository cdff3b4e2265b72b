package com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode

sealed interface ScreenModeEffect {
    data object NavigateBack : ScreenModeEffect

    data class SetLandscapeMode(
        val enabled: Boolean,
    ) : ScreenModeEffect

    data class SetSystemBarsVisible(
        val visible: Boolean,
    ) : ScreenModeEffect
}
