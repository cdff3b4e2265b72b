/*
 * Callable that opens FeedbackRouter with mark fixed to film_detail, forwarding title, film id,
 * source, source link and error reason unchanged.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToFeedbackFilm(
    private val navigator: MyukoNavigator
) : (String?, String?, Int?, String?, String?) -> Unit {
    /**
     * Every argument is nullable and positional, so callers must keep this exact order and may
     * pass null for any field.
     */
    override fun invoke(title: String?, filmId: String?, source: Int?, sourceLink: String?, errorReason: String?) {
        navigator.navigate(route = FeedbackRouter(
            title = title,
            mark = "film_detail",
            filmId = filmId,
            source = source,
            sourceLink = sourceLink,
            errorReason = errorReason
        ))
    }
}
