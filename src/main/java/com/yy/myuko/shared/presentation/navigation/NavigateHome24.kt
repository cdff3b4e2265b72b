/*
 * Navigates to MainRouter.Home like NavigateHome, but builds its options through
 * PopUpToHomeOptions24, which sets the same flags.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateHome24(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() = navigator.navigate(MainRouter.Home, PopUpToHomeOptions24)
}
