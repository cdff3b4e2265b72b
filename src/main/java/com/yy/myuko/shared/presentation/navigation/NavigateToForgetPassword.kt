/*
 * Opens the password-reset screen; its route is a single object, so the call takes no arguments.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToForgetPassword(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(ForgetPasswordRouter)
    }
}
