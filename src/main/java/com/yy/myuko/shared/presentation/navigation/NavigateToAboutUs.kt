/*
 * Function object that navigates the held navigator to AboutUsRouter each time it is invoked,
 * taking no arguments.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToAboutUs(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(AboutUsRouter)
    }
}
