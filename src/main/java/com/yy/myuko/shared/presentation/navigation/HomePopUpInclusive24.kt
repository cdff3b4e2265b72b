/*
 * Sets the same inclusive = true flag, which PopUpToHomeOptions24 applies before building its pop
 * target.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.PopUpToBuilder

internal val HomePopUpInclusive24: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
