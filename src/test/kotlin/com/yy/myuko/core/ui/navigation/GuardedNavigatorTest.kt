package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.reflect.KClass

/**
 * GuardedNavigator over the default navigator: every NavGuard is asked before a navigation, and a
 * route that needs a login goes through only when the guards allow it.
 */
class GuardedNavigatorTest {

    private object Home : NavRouter

    /** A route that, like the app's favourites list, requires a logged-in user. */
    private object Favorites : NavRouter

    /** Records what reaches the engine. */
    private class RecordingEngine : NavigatorEngine {
        val navigations = mutableListOf<Pair<NavRouter, NavOptions>>()
        var pops = 0

        override fun navigateUp(): Boolean = false
        override fun popBackStack(): Boolean = (++pops > 0)
        override fun popBackStack(route: NavRouter, inclusive: Boolean, saveState: Boolean): Boolean = false
        override fun <T : NavRouter> findLastRoute(routeClass: KClass<T>): T? = null

        @Composable
        override fun collectAsState(): State<Any>? = null
        override fun navigate(route: NavRouter, navOptions: NavOptions) {
            navigations += route to navOptions
        }
        override suspend fun awaitReady() = Unit
    }

    private var loggedIn = false
    private val asked = mutableListOf<String>()
    private val engine = RecordingEngine()

    private val authGuard = NavGuard { route ->
        asked += "auth:$route"
        route != Favorites || loggedIn
    }
    private val countingGuard = NavGuard { route ->
        asked += "second:$route"
        true
    }
    private val navigator = GuardedNavigator(MyukoNavigator(engine), listOf(authGuard, countingGuard))

    @Test
    fun routeThatRequiresLoginIsDroppedUntilTheGuardsAllowIt() {
        navigator.navigate(Favorites)
        // The first guard refuses, so the second is not asked and nothing reaches the engine.
        assertEquals(listOf("auth:$Favorites"), asked)
        assertTrue(engine.navigations.isEmpty())

        // The builder overload is guarded too.
        navigator.navigate(Favorites) { launchSingleTop = true }
        assertTrue(engine.navigations.isEmpty())

        loggedIn = true
        asked.clear()
        navigator.navigate(Favorites) {
            launchSingleTop = true
            popUpTo<Home> { inclusive = true }
        }
        assertEquals(listOf("auth:$Favorites", "second:$Favorites"), asked)
        assertEquals(
            listOf(
                Favorites to NavOptions(
                    popUpTo = PopUpToTarget.Class(Home::class, inclusive = true, saveState = false),
                    launchSingleTop = true,
                ),
            ),
            engine.navigations,
        )
    }

    @Test
    fun openRoutesAndBackNavigationPassWithoutLogin() {
        navigator.navigate(Home)
        navigator.popBackStack()

        assertEquals(listOf(Home to NavOptions.empty()), engine.navigations)
        assertEquals(1, engine.pops)
        assertEquals(listOf("auth:$Home", "second:$Home"), asked)
    }
}
