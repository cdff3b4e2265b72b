/*
 * Callable that opens FilmsRouter from a category id and a tag name; both are Strings, so the
 * compiler does not catch swapped arguments.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToFilms(
    private val navigator: MyukoNavigator
) : (String, String) -> Unit  {
    override fun invoke(categoryId: String, tagName: String) {
        // tagName becomes keyWord.
        navigator.navigate(FilmsRouter(categoryId = categoryId, keyWord = tagName))
    }
}
