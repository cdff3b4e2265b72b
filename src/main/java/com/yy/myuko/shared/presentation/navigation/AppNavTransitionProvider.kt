package com.yy.myuko.shared.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute
import com.yy.myuko.core.ui.foundation.animate.NavigationMotionScheme
import com.yy.myuko.core.ui.navigation.NavTransitionProvider

/**
 * The app's page transitions. Each move is one [AppNavTransitionKind]:
 * - [AppNavTransitionKind.None] when a destination replaces an entry of its own kind (the main
 *   screen reopened on another tab);
 * - [AppNavTransitionKind.Fade] when the page in front is an episode opened with a shared-element
 *   key, so the shared element carries the motion;
 * - [AppNavTransitionKind.Default] otherwise: the slides of [motionScheme].
 */
class AppNavTransitionProvider(
    private val motionScheme: NavigationMotionScheme,
) : NavTransitionProvider {

    override fun enterTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { enterTransitionFor(this) }

    override fun exitTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { exitTransitionFor(this) }

    override fun popEnterTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { popEnterTransitionFor(this) }

    override fun popExitTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { popExitTransitionFor(this) }

    private fun enterTransitionFor(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        when (kindOf(scope, AppNavTransitionOperation.Enter)) {
            AppNavTransitionKind.Default -> motionScheme.enterTransition
            AppNavTransitionKind.Fade -> fadeIn(tween(FADE_MILLIS))
            AppNavTransitionKind.None -> EnterTransition.None
        }

    private fun exitTransitionFor(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        when (kindOf(scope, AppNavTransitionOperation.Exit)) {
            AppNavTransitionKind.Default -> motionScheme.exitTransition
            AppNavTransitionKind.Fade -> fadeOut(tween(FADE_MILLIS))
            AppNavTransitionKind.None -> ExitTransition.None
        }

    private fun popEnterTransitionFor(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        when (kindOf(scope, AppNavTransitionOperation.PopEnter)) {
            AppNavTransitionKind.Default -> motionScheme.popEnterTransition
            AppNavTransitionKind.Fade -> fadeIn(tween(FADE_MILLIS))
            AppNavTransitionKind.None -> EnterTransition.None
        }

    private fun popExitTransitionFor(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        when (kindOf(scope, AppNavTransitionOperation.PopExit)) {
            AppNavTransitionKind.Default -> motionScheme.popExitTransition
            AppNavTransitionKind.Fade -> fadeOut(tween(FADE_MILLIS))
            AppNavTransitionKind.None -> ExitTransition.None
        }

    /**
     * The page in front is the one being opened (enter, exit) or the one being closed (pop enter,
     * pop exit); the other is the page behind it.
     */
    private fun kindOf(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
        operation: AppNavTransitionOperation,
    ): AppNavTransitionKind {
        val (front, behind) = when (operation) {
            AppNavTransitionOperation.Enter, AppNavTransitionOperation.Exit -> scope.targetState to scope.initialState
            AppNavTransitionOperation.PopEnter, AppNavTransitionOperation.PopExit -> scope.initialState to scope.targetState
        }
        return when {
            front.destination.id == behind.destination.id -> AppNavTransitionKind.None
            front.isSharedElementEpisode() -> AppNavTransitionKind.Fade
            else -> AppNavTransitionKind.Default
        }
    }

    private fun NavBackStackEntry.isSharedElementEpisode(): Boolean =
        destination.hasRoute<EpisodeRouter>() && toRoute<EpisodeRouter>().transitionKey != null

    private companion object {
        const val FADE_MILLIS = 300
    }
}
