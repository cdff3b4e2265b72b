/*
 * A NavigatorEngine that forwards navigation calls to a NavHostController set after construction.
 * setNavController stores the controller and publishes it on a one-slot replaying flow. awaitReady
 * and collectAsState read that flow, while navigate, pop and lookup calls read the stored field
 * directly and throw until a controller is set. NavOptions and PopUpToTarget values are translated
 * into the library's builder settings for each navigate call.
 */
package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.toRoute
import com.yy.myuko.core.platform.logger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlin.reflect.KClass

class NavigationCompose2xEngine(
    navController: NavHostController? = null
) : NavigatorEngine {

    private var currentController: NavHostController? = navController

    private val logger = logger("NavigationCompose2xEngine")

    private fun getCurrentController(): NavHostController =
        currentController ?: throw IllegalStateException("NavController is not yet set. Call setNavController first.")


    /**
     * With replay 1, a subscriber that starts after setNavController still receives the latest
     * controller. DROP_OLDEST makes tryEmit replace the replayed value rather than suspend.
     */
    private val _controllerFlow = MutableSharedFlow<NavHostController>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )


    /**
     * Only a class-based pop-up target is mapped. A null popUpTo leaves the builder's pop-up
     * settings untouched.
     */
    private fun configureNavOptions(options: NavOptions, builder: NavOptionsBuilder) {
        options.popUpTo?.let { target ->
            when (target) {
                is PopUpToTarget.Class -> {
                    builder.popUpTo(target.klass) { configurePopUpTo(target, this) }
                }
            }
        }
        builder.launchSingleTop = options.launchSingleTop
        builder.restoreState = options.restoreState
    }

    private fun configurePopUpTo(target: PopUpToTarget, builder: PopUpToBuilder) {
        // The cast holds because Class is the only subtype of PopUpToTarget.
        val klassTarget = target as PopUpToTarget.Class
        builder.inclusive = klassTarget.inclusive
        builder.saveState = klassTarget.saveState
    }

    override suspend fun awaitReady() {
        // Suspends until the first setNavController, then returns at once on later calls because
        // the flow replays the last value.
        _controllerFlow.first()
    }

    // Null until a NavController has been set.
    @Composable
    override fun collectAsState(): State<Any>? =
        currentController?.let { _controllerFlow.collectAsState(it) }

    override fun navigateUp(): Boolean {
        return getCurrentController().navigateUp()
    }

    override fun navigate(
        route: NavRouter,
        options: NavOptions
    ) {
        getCurrentController().navigate(route) { configureNavOptions(options, this) }
    }

    override fun <T : NavRouter> findLastRoute(klass: KClass<T>): T? {
        // Scans the back stack newest first and matches by qualified class name. For
        // com.app.Detail, the routes "com.app.Detail", "com.app.Detail/{id}" and
        // "com.app.Detail?tab={tab}" match, and "com.app.DetailX" does not. The matching entry's
        // arguments are decoded back into an instance with toRoute.
        val qualifiedName = klass.qualifiedName ?: return null
        return getCurrentController().currentBackStack.value
            .asReversed()
            .firstOrNull { entry ->
                entry.destination.route?.let { route ->
                    route == qualifiedName ||
                        route.startsWith("$qualifiedName/") ||
                        route.startsWith("$qualifiedName?")
                } == true
            }?.toRoute(klass)
    }

    fun setNavController(controller: NavHostController) {
        // The field is set before emitting, so collectAsState, which checks the field, and the
        // flow agree once this returns.
        currentController = controller
        _controllerFlow.tryEmit(controller).also { isSuccess ->
            if (!isSuccess) throw IllegalStateException("Failed to set NavController")
        }
    }

    override fun popBackStack(): Boolean {
        return getCurrentController().popBackStack()
    }

    override fun popBackStack(route: NavRouter, inclusive: Boolean, saveState: Boolean): Boolean {
        // Pops by the route's class only, so the argument values held in route play no part in
        // choosing the entry.
        return getCurrentController().popBackStack(route::class, inclusive, saveState)
    }

    /** The controller set by setNavController; reading it before then throws. */
    val navController: NavHostController
        get() = getCurrentController()

    /** The controller set by setNavController, or null before then. */
    internal val navControllerOrNull: NavHostController?
        get() = currentController
}
