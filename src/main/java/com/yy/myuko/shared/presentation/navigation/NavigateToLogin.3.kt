/*
 * Opens the login route with the single-top option applied through SetLaunchSingleTop.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToLogin(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(AuthRouter.login, SetLaunchSingleTop)
    }
}
