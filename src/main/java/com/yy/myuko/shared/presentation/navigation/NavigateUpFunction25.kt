/*
 * Does the same as NavigateUpFunction24: each call forwards once to navigator.navigateUp and
 * returns Unit.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateUpFunction25(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateUp()
    }
}
