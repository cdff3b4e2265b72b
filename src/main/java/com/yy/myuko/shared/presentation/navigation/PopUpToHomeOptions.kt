/*
 * Builds options that pop to the MainRouter class with inclusive set to true by
 * HomePopUpInclusive, taking saveState from the builder's default.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavOptionsBuilder
import com.yy.myuko.core.ui.navigation.PopUpToBuilder
import com.yy.myuko.core.ui.navigation.PopUpToTarget

internal val PopUpToHomeOptions: NavOptionsBuilder.() -> Unit = {
    val builder = PopUpToBuilder()
    HomePopUpInclusive(builder)
    popUpTo = PopUpToTarget.Class(MainRouter::class, builder.inclusive, builder.saveState)
}
