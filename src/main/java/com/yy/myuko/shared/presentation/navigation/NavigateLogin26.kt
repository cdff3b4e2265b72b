/*
 * Opens AuthRouter.Login with LaunchSingleTopOptions26, which matches NavigateLogin because both
 * option blocks set only launchSingleTop.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateLogin26(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() = navigator.navigate(AuthRouter.Login, LaunchSingleTopOptions26)
}
