/*
 * Callable adapter that passes the held navigator to navigateToTaskScreen on each invocation.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateTaskScreen(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() = navigateToTaskScreen(navigator)
}
