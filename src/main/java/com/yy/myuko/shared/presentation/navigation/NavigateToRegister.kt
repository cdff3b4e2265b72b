/*
 * Invoking this function object sends the shared navigator to ProfileEditRouter, with no arguments
 * or options.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.PopUpToBuilder
import com.yy.myuko.core.ui.navigation.PopUpToTarget

/**
 * 导航到注册页面，保留回退栈中的 AuthRouter
 */
class NavigateToRegister(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(AuthRouter.register) {
            // Only inclusive is set on the builder, so saveState passes on whatever default
            // PopUpToBuilder holds.
            val builder = PopUpToBuilder().apply { inclusive = false }
            popUpTo = PopUpToTarget.Class(AuthRouter::class, builder.inclusive, builder.saveState)
            launchSingleTop = true
        }
    }
}
