package com.yy.myuko.shared.presentation.screen.main.home

/**
 * One-off effects of the home screen; the page shows each as a toast.
 */
sealed interface HomeEffect {
    val message: String

    data class ShowMessage(override val message: String) : HomeEffect
}
