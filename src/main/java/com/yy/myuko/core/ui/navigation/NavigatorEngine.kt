package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlin.reflect.KClass

interface NavigatorEngine {
    fun navigateUp(): Boolean

    fun popBackStack(): Boolean

    /** Pops back to the newest entry of [route]'s class; false when there is none. */
    fun popBackStack(route: NavRouter, inclusive: Boolean, saveState: Boolean): Boolean

    fun <T : NavRouter> findLastRoute(routeClass: KClass<T>): T?

    /**
     * Composable, so call it only during composition.
     */
    @Composable
    fun collectAsState(): State<Any>?

    fun navigate(route: NavRouter, navOptions: NavOptions)

    /** Suspends until the engine can navigate. */
    suspend fun awaitReady()
}
