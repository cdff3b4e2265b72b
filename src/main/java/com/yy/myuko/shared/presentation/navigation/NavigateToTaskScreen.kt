/*
 * Function object that hands its held navigator to navigateToTaskScreen each time it is invoked.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToTaskScreen(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigateToTaskScreen(navigator)
    }
}
