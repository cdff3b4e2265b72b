/*
 * Relays the home screen's actions from everything published on the router; other events are
 * dropped, except load-more requests, which become load-more actions.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.yy.myuko.feature.dynamiclayout.event.EventRouter

suspend fun EventRouter.collectHomeActions(onAction: (HomeAction) -> Unit) {
    // Suspends for as long as the stream runs.
    collectAll().collect { value ->
        val componentEvent = value.component2()
        if (componentEvent is HomeAction) {
            onAction(componentEvent)
        } else if (componentEvent is HomeUiEvent.LoadMoreRequested) {
            // Translate a load-more UI event into the matching home action.
            onAction(HomeAction.Content.LoadMore(componentEvent.categoryId))
        }
    }
}
