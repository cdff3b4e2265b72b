package com.yy.myuko.shared.presentation.screen.splash

/**
 * What the splash screen asks of its view model.
 */
sealed interface SplashAction {
    /** Leave the brand splash early (when its config allows). */
    data object Skip : SplashAction

    /** Leave the new-user guide from its last page. */
    data object Enter : SplashAction

    /**
     * Equality and hash depend only on pageIndex. The index is not range-checked here, so
     * negative or out-of-range pages pass through.
     */
    data class ChangePage(val pageIndex: Int) : SplashAction
}
