/*
 * Hosts the app's navigation graph inside a shared-element transition layout and blocks touches
 * while a screen transition is running. AppNavigation builds the nav host from the navigator,
 * start route, type map and graph builder, and wraps it in NavigationTransitionInputGuard. The
 * guard watches the navigator engine's visible back stack entries and turns their count into a
 * flag that a pointer-input modifier reads.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.yy.myuko.core.ui.foundation.animate.LocalNavigationMotionScheme
import com.yy.myuko.core.ui.foundation.animate.LocalSharedTransitionScope
import com.yy.myuko.core.ui.navigation.MyukoNavHost
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.NavRouter
import com.yy.myuko.core.ui.navigation.NavigationCompose2xEngine

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Composable
fun AppNavigation(navigator: MyukoNavigator, startRoute: NavRouter) {
    val motionScheme by rememberUpdatedState(LocalNavigationMotionScheme.current)

    NavigationTransitionInputGuard(navigator = navigator) {
        SharedTransitionLayout {
            // Exposes this layout's shared transition scope to every destination through the
            // composition local.
            CompositionLocalProvider(LocalSharedTransitionScope provides this) {
                MyukoNavHost(
                    navigator = navigator,
                    startRoute = startRoute,
                    transitionProvider = AppNavTransitionProvider(motionScheme),
                    typeMap = appNavTypeMap,
                    builder = appNavGraphProvider(navigator)
                )
            }
        }
    }
}

// Consumes pointer input while more than one back stack entry is visible, i.e. during a transition.
@Composable
fun NavigationTransitionInputGuard(
    navigator: MyukoNavigator,
    content: @Composable () -> Unit
) {
    val isTransitioning = remember { mutableStateOf(false) }

    // Keyed on the navigator, so a new navigator cancels the old collection and starts a new one.
    LaunchedEffect(navigator) {
        // The engine must be ready before its navController is read, and the cast requires a
        // NavigationCompose2xEngine.
        navigator.engine.awaitReady()
        val navController = (navigator.engine as NavigationCompose2xEngine).navController
        // For example, two entries visible during a push animation give true, and one settled
        // entry gives false; only changes reach the state.
        navController.visibleEntries
            .map { entries -> entries.size > 1 }
            .distinctUntilChanged()
            .collect { transitioning -> isTransitioning.value = transitioning }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .consumePointerInputWhen(isTransitioning),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
