package com.yy.myuko.shared.presentation.screen.main.home.component.ranking

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent
import com.yy.myuko.feature.dynamiclayout.event.EventRouter
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/** Events of the rank tabs: a tab chip was tapped. */
sealed interface RankTabsEvent : ComponentEvent {
    data class ItemClicked(val index: Int, val item: RankTabsUiItem) : RankTabsEvent
}

/** Events of a rank list: the film at [index] was tapped. */
sealed interface RankListEvent : ComponentEvent {
    data class ItemClicked(val index: Int, val item: FilmUiModel) : RankListEvent
}

/** Events of the load-more buttons. */
sealed interface LoadMoreButtonEvent : ComponentEvent {
    data object Clicked : LoadMoreButtonEvent
}

/** Publishes a load-more click from the node [id]. */
fun EventRouter.LoadMoreButtonClick(id: String) {
    publish(id, LoadMoreButtonEvent.Clicked)
}
