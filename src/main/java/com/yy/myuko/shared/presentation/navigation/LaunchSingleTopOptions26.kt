/*
 * Sets only launchSingleTop; NavigateLogin26 passes it for its AuthRouter.Login navigation.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavOptionsBuilder

internal val LaunchSingleTopOptions26: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
