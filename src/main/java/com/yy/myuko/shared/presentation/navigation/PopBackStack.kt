/*
 * Function object that calls popBackStack on the held navigator, taking no arguments and ignoring
 * any result.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class PopBackStack(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
