/*
 * Builds the same MainRouter pop target as PopUpToHomeOptions, with inclusive set through
 * HomePopUpInclusive24 and saveState left at the builder's default.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavOptionsBuilder
import com.yy.myuko.core.ui.navigation.PopUpToBuilder
import com.yy.myuko.core.ui.navigation.PopUpToTarget

internal val PopUpToHomeOptions24: NavOptionsBuilder.() -> Unit = {
    val builder = PopUpToBuilder()
    HomePopUpInclusive24(builder)
    popUpTo = PopUpToTarget.Class(MainRouter::class, builder.inclusive, builder.saveState)
}
