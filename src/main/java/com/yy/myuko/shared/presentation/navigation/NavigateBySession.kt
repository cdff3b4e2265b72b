/*
 * Opens the screen tied to a message session id, one fixed destination per known id.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

/** Navigates by message session id. */
class NavigateBySession(
    private val navigator: MyukoNavigator
) : (String) -> Unit {
    override fun invoke(sessionId: String) {
        // Ids must match exactly; any other id, an empty one included, navigates nowhere.
        when (sessionId) {
            "system" -> navigator.navigate(NotificationRouter)
            "reply" -> navigator.navigate(InteractionRouter)
            "like" -> navigator.navigate(LikeListRouter)
            "subscribe" -> navigator.navigate(SubscriptionRouter)
            "feedback" -> navigator.navigate(FeedbackListRouter)
        }
    }
}
