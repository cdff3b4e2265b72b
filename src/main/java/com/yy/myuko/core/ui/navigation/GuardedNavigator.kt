/*
 * Wraps another MyukoNavigator and passes a forward navigation on only when every NavGuard's
 * `shouldProceed` accepts the route; a refused request is dropped with no result or error. Only
 * the two navigate overloads are checked, and every other member forwards to the delegate, so
 * engine, back stack and episode handler are the delegate's own.
 */
package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

/**
 * Guarded Navigator 装饰器
 *
 * 在 Navigator 层面施加导航守卫：
 * 仅当所有 guard 都允许时，才把导航请求交给 delegate。
 */
class GuardedNavigator(
    private val delegate: MyukoNavigator,
    private val guards: List<NavGuard>
) : MyukoNavigator {

    // T: NavRouter 重载编译为 navigate(NavRouter, Function1)，
    // 可被类型擦除后 override，因此 override 此重载
    override fun <T : NavRouter> navigate(route: T, options: NavOptionsBuilder.() -> Unit) {
        // `all` stops at the first guard that refuses, so later guards are not consulted; an empty
        // guard list lets every route through.
        if (guards.all { it.shouldProceed(route) }) {
            // The builder lambda is handed on unevaluated, so the delegate builds the options
            // itself.
            delegate.navigate(route, options)
        }
    }

    override fun navigate(route: NavRouter, options: NavOptions) {
        if (guards.all { it.shouldProceed(route) }) {
            delegate.navigate(route, options)
        }
    }

    override val engine: NavigatorEngine get() = delegate.engine

    @Deprecated("Use MyukoNavHost(navigator) instead")
    @Composable
    override fun collectNavigatorAsState(): State<NavHostController?> = delegate.collectNavigatorAsState()

    /**
     * navigateUp, popBackStack and the episode-jump handler pass straight through and are never
     * guarded.
     */
    override fun navigateUp(): Boolean = delegate.navigateUp()

    override fun popBackStack() = delegate.popBackStack()

    override fun popBackStack(route: NavRouter, inclusive: Boolean, saveState: Boolean): Boolean =
        delegate.popBackStack(route, inclusive, saveState)

    /**
     * Read through on each access, so a handler registered via this wrapper or directly on the
     * delegate is the same one.
     */
    override val detailEpisodeJumpHandler: ((episodeNum: Int) -> Unit)?
        get() = delegate.detailEpisodeJumpHandler

    override fun registerDetailEpisodeJumpHandler(handler: (episodeNum: Int) -> Unit) {
        delegate.registerDetailEpisodeJumpHandler(handler)
    }

    override fun unregisterDetailEpisodeJumpHandler() {
        delegate.unregisterDetailEpisodeJumpHandler()
    }

    @Deprecated("Use MyukoNavHost(navigator) instead")
    override fun setNavController(controller: NavHostController) {
        delegate.setNavController(controller)
    }
}
