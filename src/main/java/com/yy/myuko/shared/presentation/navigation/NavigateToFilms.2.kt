/*
 * Builds a new FeedbackRouter with no arguments on each invoke and navigates to it.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToFilms(private val navigator: MyukoNavigator) : (String) -> Unit {
    override fun invoke(categoryId: String) {
        navigator.navigate(FilmsRouter(categoryId))
    }
}
