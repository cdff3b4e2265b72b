package com.yy.myuko.core.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

/**
 * Myuko 导航接口
 *
 * 导航方法默认委托给 [engine]。
 */
interface MyukoNavigator {
    /**
     * 导航引擎实例。
     */
    val engine: NavigatorEngine

    /**
     * 导航到指定路由。
     *
     * @param route 目标路由
     */
    fun navigate(route: NavRouter, options: NavOptions = NavOptions.empty()) {
        engine.navigate(route, options)
    }

    /**
     * Only popUpTo, launchSingleTop and restoreState are copied from the builder into the options
     * passed on.
     */
    fun <T: NavRouter> navigate(route: T, options: NavOptionsBuilder.() -> Unit) {
        val b = NavOptionsBuilder(route).apply(options)
        val basicOptions = NavOptions(
            popUpTo = b.popUpTo,
            launchSingleTop = b.launchSingleTop,
            restoreState = b.restoreState,
        )
        // Calls the engine directly rather than navigate(route, options), so an override of that
        // overload does not see this path. GuardedNavigator therefore overrides both overloads.
        engine.navigate(route, basicOptions)
    }

    /**
     * 返回上一级页面。
     */
    fun navigateUp(): Boolean{
        return engine.navigateUp()
    }

    /**
     * 出栈
     */
    fun popBackStack() {
        engine.popBackStack()
    }

    /**
     * 回退到最近的 [route] 同类页面；[inclusive] 为 true 时该页面也一并出栈。
     * 返回栈中没有该类页面时返回 false。
     */
    fun popBackStack(route: NavRouter, inclusive: Boolean, saveState: Boolean = false): Boolean =
        engine.popBackStack(route, inclusive, saveState)

    /**
     * The handler the episode screen registered for jumps to another episode from its detail
     * page; null when none is registered.
     */
    val detailEpisodeJumpHandler: ((episodeNum: Int) -> Unit)?

    /** Registers [handler] until [unregisterDetailEpisodeJumpHandler] is called. */
    fun registerDetailEpisodeJumpHandler(handler: (episodeNum: Int) -> Unit)

    fun unregisterDetailEpisodeJumpHandler()

    /**
     * 在组合中以 state 形式获取导航控制器。
     */
    @Deprecated("Use MyukoNavHost(navigator) instead to avoid exposing engine details")
    @Composable
    fun collectNavigatorAsState(): State<NavHostController?>

    /**
     * 为 NavigationCompose2xEngine 设置 NavHostController，
     * 其他引擎抛出 IllegalStateException。
     */
    @Deprecated("Use MyukoNavHost(navigator) instead to avoid exposing engine details")
    fun setNavController(controller: NavHostController) {
        (engine as? NavigationCompose2xEngine)?.setNavController(controller)
            ?: throw IllegalStateException("awaitNavController is only supported for NavigationCompose2xEngine")
    }
}
