/*
 * Opens search with a new route built from its no-argument constructor.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToSearch(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SearchRouter())
    }
}
