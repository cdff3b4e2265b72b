/*
 * Opens search the same way as NavigateToSearch, building a new default route on each call.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

/** Navigates to search page. */
class NavigateToSearchPage(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SearchRouter())
    }
}
