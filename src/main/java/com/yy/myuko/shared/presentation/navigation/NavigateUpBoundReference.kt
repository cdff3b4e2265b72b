/*
 * Steps up one level through the navigator, with the same behavior as NavigateUpAction.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateUpBoundReference(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
    }
}
