/*
 * Opens AuthRouter.Register with PopUpToAuthOptions, which pops to the AuthRouter class without
 * inclusive and turns on launchSingleTop.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateRegister(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() = navigator.navigate(AuthRouter.Register, PopUpToAuthOptions)
}
