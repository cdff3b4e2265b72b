/*
 * Compose transition helpers for navigation: fade-plus-slide enter and exit animations, and
 * route-prefix checks for choosing a transition by the source or target destination.
 */
package com.yy.myuko.core.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/**
 * The fade waits 150 ms and then runs 500 ms, ending at 650 ms, while the slide ends at 500 ms, so
 * content is fully placed before it is fully opaque.
 */
fun AnimatedContentTransitionScope<*>.fadeInWithSlide(
    towards: AnimatedContentTransitionScope.SlideDirection
): EnterTransition =
    fadeIn(animationSpec = tween(500, 150)) +
            slideIntoContainer(towards, tween(500))

/**
 * The fade ends at 300 ms but the slide ends at 400 ms, so the outgoing content is already
 * invisible for the last 100 ms of its slide.
 */
fun AnimatedContentTransitionScope<*>.fadeOutWithSlide(
    towards: AnimatedContentTransitionScope.SlideDirection
): ExitTransition =
    fadeOut(animationSpec = tween(300), targetAlpha = 0f) +
            slideOutOfContainer(towards, tween(400))

/**
 * False when either route is null; otherwise true when the initial route starts with [route].
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.from(route: String?): Boolean {
    val initialRoute = initialState.destination.route ?: return false
    return route != null && initialRoute.startsWith(route)
}

/**
 * Same prefix rule as from, applied to the target entry, so to("detail") is true for a target
 * route of "detail/5".
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.to(route: String?): Boolean {
    val targetRoute = targetState.destination.route ?: return false
    return route != null && targetRoute.startsWith(route)
}
