/*
 * Callable that opens AuthRouter.login with single-top launch and a pop-up-to target of
 * MainRouter, built from a PopUpToBuilder whose inclusive flag is forced to false.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.PopUpToBuilder
import com.yy.myuko.core.ui.navigation.PopUpToTarget

class NavigateToLogin(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(
            route = AuthRouter.login
        ) {
            // Pop back to the main screen, keeping it on the stack
            val builder = PopUpToBuilder()
            builder.apply {
                this.inclusive = false
            }
            // saveState is copied from the builder as it was constructed, so it keeps whatever
            // default PopUpToBuilder gives it.
            popUpTo = PopUpToTarget.Class(MainRouter::class, builder.inclusive, builder.saveState)
            launchSingleTop = true
        }
    }
}
