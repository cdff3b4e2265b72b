/*
 * Callable that opens FeedbackDetailRouter, passing its single string argument through as the
 * router's id.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToFeedbackDetail(
    private val navigator: MyukoNavigator
) : (String) -> Unit {
    override fun invoke(params: String) {
        navigator.navigate(FeedbackDetailRouter(id = params))
    }
}
