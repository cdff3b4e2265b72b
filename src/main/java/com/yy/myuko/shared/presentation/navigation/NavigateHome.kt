/*
 * Navigates to MainRouter.Home with PopUpToHomeOptions, whose pop target is the MainRouter class
 * with inclusive set to true.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateHome(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() = navigator.navigate(MainRouter.Home, PopUpToHomeOptions)
}
