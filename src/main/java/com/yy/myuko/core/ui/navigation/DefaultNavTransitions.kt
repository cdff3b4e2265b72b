/*
 * Holds the slide animations for navigation: going forward, the new screen slides in from the
 * start edge while the old one moves only partly out, and going back mirrors this toward the end
 * edge. All four use a 200 ms linear tween.
 */
package com.yy.myuko.core.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object DefaultNavTransitions {
    val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(200, easing = LinearEasing)
            )
        }

    /**
     * `targetOffset` receives the full width and returns 30% of it, e.g. 1080 px gives 324, so the
     * outgoing screen shifts a short way instead of leaving fully.
     */
    val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                animationSpec = tween(200, easing = LinearEasing),
                targetOffset = { (it * 0.3f).toInt() }
            )
        }

    /**
     * The returning screen starts 30% of the width away rather than fully off-screen, matching how
     * far the exit transition moved it.
     */
    private val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(200, easing = LinearEasing),
                initialOffset = { (it * 0.3f).toInt() }
            )
        }

    private val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.End,
                animationSpec = tween(200, easing = LinearEasing)
            )
        }
}
