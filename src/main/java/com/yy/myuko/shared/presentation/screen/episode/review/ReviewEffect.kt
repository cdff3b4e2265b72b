package com.yy.myuko.shared.presentation.screen.episode.review

/** One-off results of [ReviewViewModel]: messages the episode screen shows as toasts. */
sealed interface ReviewEffect {
    data class ShowMessage(val message: String) : ReviewEffect
}
