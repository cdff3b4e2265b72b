/*
 * Supplies the four transition factories a navigation host asks for: two for forward navigation
 * and two for popping, plus an optional size transform. Each returns a lambda run in the
 * AnimatedContentTransitionScope of the back stack entry, so it can look at the initial and target
 * entries. The companion's none provider switches pages instantly and keeps the default
 * sizeTransform.
 */
package com.yy.myuko.core.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.navigation.NavBackStackEntry

/**
 * Page transitions for [MyukoNavHost].
 */
interface NavTransitionProvider {
    /**
     * Applied to the destination being navigated to; exitTransition applies to the one it covers.
     */
    fun enterTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition

    fun exitTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition

    /**
     * Applied to the entry that reappears when the back stack is popped; popExitTransition applies
     * to the entry being removed.
     */
    fun popEnterTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition

    fun popExitTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition

    /** Null keeps the host's default size animation. */
    fun sizeTransform(): (AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?)? = null

    companion object {
        /** Pages switch at once, without animation. */
        val none: NavTransitionProvider = object : NavTransitionProvider {
            override fun enterTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
                { EnterTransition.None }

            override fun exitTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
                { ExitTransition.None }

            override fun popEnterTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
                { EnterTransition.None }

            override fun popExitTransition(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
                { ExitTransition.None }
        }
    }
}
