/*
 * Builds navigation options that pop to the AuthRouter class without inclusive and turn on
 * launchSingleTop.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavOptionsBuilder
import com.yy.myuko.core.ui.navigation.PopUpToBuilder
import com.yy.myuko.core.ui.navigation.PopUpToTarget

/**
 * NotInclusivePopUp fills a fresh PopUpToBuilder, which is then read, so saveState keeps the
 * builder's default value.
 */
internal val PopUpToAuthOptions: NavOptionsBuilder.() -> Unit = {
    val builder = PopUpToBuilder()
    NotInclusivePopUp(builder)
    popUpTo = PopUpToTarget.Class(AuthRouter::class, builder.inclusive, builder.saveState)
    launchSingleTop = true
}
