package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToFilms(
    private val navigator: MyukoNavigator
) : (String, String) -> Unit  {
    override fun invoke(categoryId: String, tagName: String) {
        // categoryId becomes categoryType and tagName becomes keyWord.
        navigator.navigate(FilmsRouter(categoryType = categoryId, keyWord = tagName))
    }
}
