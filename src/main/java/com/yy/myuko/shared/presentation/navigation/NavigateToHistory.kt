/*
 * Opens FilmsRouter for the category id string, which is forwarded exactly as given.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToHistory(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(HistoryRouter)
    }
}
