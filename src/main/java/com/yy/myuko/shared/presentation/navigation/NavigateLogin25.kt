/*
 * Opens AuthRouter.Login with LaunchSingleTopOptions, so launchSingleTop is true for that
 * navigation.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateLogin(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() = navigator.navigate(AuthRouter.Login, LaunchSingleTopOptions)
}
