/*
 * Lists the requests a category's content can receive: first load, next page or refresh, each
 * keyed by category id.
 */
package com.yy.myuko.shared.presentation.screen.main.home

sealed interface CategoryContentAction {
    data class Load(val categoryId: String) : CategoryContentAction
    data class LoadMore(val categoryId: String) : CategoryContentAction
    data class Refresh(val categoryId: String) : CategoryContentAction
}
