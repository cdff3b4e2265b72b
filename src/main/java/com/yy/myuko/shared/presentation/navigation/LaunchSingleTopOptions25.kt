/*
 * Navigation options that set only launchSingleTop; NavigateLogin passes them when opening
 * AuthRouter.Login.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavOptionsBuilder

internal val LaunchSingleTopOptions: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
