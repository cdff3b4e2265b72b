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
    navTransitionProvider: NavTransitionProvider = NavTransitionProvider.none,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>> = emptyMap(),
    provider: NavGraphBuilder.() -> Unit
) {
    val navController = rememberNavController()
    // rememberNavController keeps the same instance across recompositions, so this hands over the
    // same controller each time.
    navigator.setNavController(navController)
    // NavHost uses the controller read back from the navigator, not the local one.
    val currentNavController = navigator.collectNavigatorAsState().value
    NavHost(
        navController = currentNavController,
        startDestination = startRoute,
        modifier = modifier,
        contentAlignment = contentAlignment,
        typeMap = typeMap,
        enterTransition = navTransitionProvider.enterTransition(),
        exitTransition = navTransitionProvider.exitTransition(),
        popEnterTransition = navTransitionProvider.popEnterTransition(),
        popExitTransition = navTransitionProvider.popExitTransition(),
        sizeTransform = navTransitionProvider.sizeTransform(),
        builder = provider
    )
}
