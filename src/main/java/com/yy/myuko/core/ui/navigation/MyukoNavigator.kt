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
    fun navigate(route: NavRouter, options: NavOptions = NavOptions.empty())
    /**
     * Only popUpTo, launchSingleTop and restoreState are copied from the builder into the options
     * passed on.
     */
    fun <T: NavRouter> navigate(route: T, builder: NavOptionsBuilder.() -> Unit) {
        val b = NavOptionsBuilder(route).apply(builder)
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
