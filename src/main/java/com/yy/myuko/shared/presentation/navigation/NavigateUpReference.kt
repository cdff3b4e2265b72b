/*
 * Does the same as NavigateUp, calling navigateUp on the held navigator, which here is named
 * receiver.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateUpReference(
    private val receiver: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        receiver.navigateUp()
    }
}
