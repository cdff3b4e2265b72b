/*
 * Composable host that builds a local NavController, hands it to a MyukoNavigator, and renders a
 * NavHost with transitions from a NavTransitionProvider. The navigator must be able to take the
 * controller during composition, because every recomposition passes it in again before the host
 * reads it back.
 */
package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import kotlin.reflect.KType

@Composable
fun <T : Any> MyukoNavHost(
    navigator: MyukoNavigator,
    startRoute: T,
    transitionProvider: NavTransitionProvider = NavTransitionProvider.none,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>> = emptyMap(),
    builder: NavGraphBuilder.() -> Unit
) {
    val navController = rememberNavController()
    // This runs on every recomposition, passing the same remembered controller again each time.
    navigator.setNavController(navController)
    // NavHost uses the controller read back from the navigator, and the local one only while the
    // navigator reports none.
    val currentNavController = navigator.collectNavigatorAsState().value ?: navController
    // The five transition lambdas come from the provider, and with the default none provider that
    // is its own choice. The start destination is the route object itself, not a string.
    NavHost(
        navController = currentNavController,
        startDestination = startRoute,
        modifier = modifier,
        contentAlignment = contentAlignment,
        typeMap = typeMap,
        enterTransition = transitionProvider.enterTransition(),
        exitTransition = transitionProvider.exitTransition(),
        popEnterTransition = transitionProvider.popEnterTransition(),
        popExitTransition = transitionProvider.popExitTransition(),
        sizeTransform = transitionProvider.sizeTransform(),
        builder = builder
    )
}
