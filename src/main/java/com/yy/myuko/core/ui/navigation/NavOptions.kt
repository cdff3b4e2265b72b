/*
 * Bundles back-stack flags that the engine copies onto each navigate call's options builder.
 */
package com.yy.myuko.core.ui.navigation

data class NavOptions(
    val popUpTo: PopUpToTarget? = null,
    val launchSingleTop: Boolean = false,
    val restoreState: Boolean = false,
) {
    companion object {
        fun empty(): NavOptions = NavOptions()
    }
}
