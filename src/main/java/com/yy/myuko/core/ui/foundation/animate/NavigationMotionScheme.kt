package com.yy.myuko.core.ui.foundation.animate

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Page transitions of the navigation host: forward navigation slides the new page in from the
 * end while the old one trails 30% toward the start; going back mirrors it.
 */
@Immutable
class NavigationMotionScheme(
    val enterTransition: EnterTransition,
    val exitTransition: ExitTransition,
    val popEnterTransition: EnterTransition,
    val popExitTransition: ExitTransition,
) {
    companion object {
        private const val DURATION_MILLIS = 200

        /** The new page starts one full width toward the end. */
        fun enterOffset(fullWidth: Int): Int = fullWidth

        /** The old page moves only 30% of its width toward the start, so it trails the new one. */
        fun exitOffset(fullWidth: Int): Int = -(fullWidth * 0.3f).toInt()

        /** The revealed page starts 30% offset toward the start. */
        fun popEnterOffset(fullWidth: Int): Int = -(fullWidth * 0.3f).toInt()

        /** The closed page leaves by one full width toward the end. */
        fun popExitOffset(fullWidth: Int): Int = fullWidth

        val Default: NavigationMotionScheme = NavigationMotionScheme(
            enterTransition = slideInHorizontally(tween(DURATION_MILLIS, easing = LinearEasing), ::enterOffset),
            exitTransition = slideOutHorizontally(tween(DURATION_MILLIS, easing = LinearEasing), ::exitOffset),
            popEnterTransition = slideInHorizontally(tween(DURATION_MILLIS, easing = LinearEasing), ::popEnterOffset),
            popExitTransition = slideOutHorizontally(tween(DURATION_MILLIS, easing = LinearEasing), ::popExitOffset),
        )
    }
}

/**
 * Reading this local without a provider throws. Because it is a static local, changing the
 * provided scheme recomposes the whole subtree below it.
 */
val LocalNavigationMotionScheme: ProvidableCompositionLocal<NavigationMotionScheme> =
    staticCompositionLocalOf { throw IllegalStateException("No LocalNavigationMotionScheme provided") }
