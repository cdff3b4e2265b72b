/*
 * Opens EpisodeRouter from a numeric id turned into its decimal string, so 42 becomes "42".
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToFavoriteList(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(FavoriteListRouter)
    }
}
