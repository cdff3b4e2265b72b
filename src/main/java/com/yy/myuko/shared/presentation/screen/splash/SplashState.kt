package com.yy.myuko.shared.presentation.screen.splash

import androidx.compose.runtime.Immutable

/**
 * The splash overlay's state: loading (holding the built-in config it falls back to), showing the
 * brand splash or new-user guide, showing the splash ad, and finished.
 */
@Immutable
sealed interface SplashState {
    data class Loading(val config: SplashConfig) : SplashState

    sealed interface Showing : SplashState {
        val config: SplashConfig

        data class Brand(override val config: SplashConfig) : Showing

        data class Ad(override val config: SplashConfig.ExistingUserSplash) : Showing
    }

    data object Finished : SplashState
}
