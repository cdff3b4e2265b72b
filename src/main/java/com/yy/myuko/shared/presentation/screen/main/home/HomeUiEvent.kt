/*
 * Defines the home screen's user actions as one sealed set that also implements ComponentEvent, so
 * the same events can be handled wherever ComponentEvent is accepted. Object cases carry no data,
 * and the class cases carry the category, film or banner involved.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent
import com.yy.myuko.shared.presentation.screen.main.home.model.BannerUiModel
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

sealed interface HomeUiEvent : ComponentEvent {
    data object VipRedeemClicked : HomeUiEvent
    data object HistoryClicked : HomeUiEvent
    data object SubscriptionClicked : HomeUiEvent
    data object SearchClicked : HomeUiEvent
    data object RankListClicked : HomeUiEvent
    data class LoadMoreRequested(
        val categoryId: String
    ) : HomeUiEvent

    data class FilmItemClicked(
        val film: FilmUiModel
    ) : HomeUiEvent

    data class BannerClicked(
        val banner: BannerUiModel
    ) : HomeUiEvent

    data object AllFilmsClicked : HomeUiEvent
}
