/*
 * Callable that builds a CastRouter from a session id and a video URL and navigates to it.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToCast(private val navigator: MyukoNavigator) : (String, String) -> Unit {
    /**
     * Both parameters are Strings, so swapping them at a call site still compiles but routes with
     * the wrong values.
     */
    override fun invoke(sessionId: String, videoUrl: String) {
        navigator.navigate(route = CastRouter(sessionId, videoUrl))
    }
}
