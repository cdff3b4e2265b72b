/*
 * Sets inclusive to true on a PopUpToBuilder, and PopUpToHomeOptions copies that flag into its pop
 * target.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.PopUpToBuilder

internal val HomePopUpInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
