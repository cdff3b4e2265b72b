/*
 * Opens the gold coin detail screen through its object route, with no arguments or options.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToGoldCoinDetail(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(GoldCoinDetailRouter)
    }
}
