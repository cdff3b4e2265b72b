/*
 * Callable that opens FeedbackRouter with mark fixed to search, passing the possibly null query as
 * the title.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToSearchFeedback(
    private val navigator: MyukoNavigator
) : (String?) -> Unit {
    override fun invoke(query: String?) {
        navigator.navigate(FeedbackRouter(title = query, mark = "search"))
    }
}
