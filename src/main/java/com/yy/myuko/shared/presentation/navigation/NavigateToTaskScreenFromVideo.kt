/*
 * Makes the same navigateToTaskScreen call as NavigateToTaskScreen, so both types navigate
 * identically.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToTaskScreenFromVideo(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigateToTaskScreen(navigator)
    }
}
