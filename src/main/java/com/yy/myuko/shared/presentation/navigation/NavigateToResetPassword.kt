/*
 * Function object that navigates to ResetPasswordRouter when invoked, with no arguments or
 * navigation options.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToResetPassword(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(ResetPasswordRouter)
    }
}
