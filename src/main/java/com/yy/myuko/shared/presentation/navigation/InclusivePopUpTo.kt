/*
 * Function object that sets inclusive to true on whatever PopUpToBuilder it receives, so it can be
 * passed wherever a builder lambda is expected.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.PopUpToBuilder

object InclusivePopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
