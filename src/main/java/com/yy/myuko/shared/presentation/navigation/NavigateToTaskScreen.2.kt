/*
 * Invoking this function object sends the shared navigator to SubscriptionRouter, with no
 * arguments or options.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

/**
 * 导航到任务页面
 */
class NavigateToTaskScreen(private val navigator: MyukoNavigator) : () -> Unit {
    /**
     * Delegates to the navigator's own navigateToTaskScreen method instead of passing a router
     * object.
     */
    override fun invoke() {
        navigator.navigateToTaskScreen()
    }
}
