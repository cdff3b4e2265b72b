package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToBindingEmail(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() {
        // Opens email binding through the argument-free BindingEmailRouter object.
        navigator.navigate(BindingEmailRouter)
    }
}
