/*
 * Routes UI events published through the dynamic layout to navigation callbacks or toasts. It
 * reads the current HomeState only to find the selected category for the all-films route. Events
 * that match no branch do nothing.
 */
package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.runtime.State
import com.yy.myuko.core.ui.foundation.widgets.toast.Toaster
import com.yy.myuko.feature.dynamiclayout.event.PublishedEvent
import com.yy.myuko.shared.presentation.widget.film.FilmItemEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PublishedEventCollector(
    private val toAllFilms: (String) -> Unit,
    private val toCalendar: () -> Unit,
    private val toHistory: () -> Unit,
    private val toCacheList: () -> Unit,
    private val toSubscription: () -> Unit,
    private val toSearch: () -> Unit,
    private val toEpisodePlay: (String, Int?, String?) -> Unit,
    private val toaster: Toaster,
    private val toMemberCenter: () -> Unit,
    private val state: State<HomeState>,
) : FlowCollector<PublishedEvent> {
    override suspend fun emit(value: PublishedEvent) {
        // component2 is the second destructured value of the published event, the UI event that
        // the branches match on; the first component is unused.
        when (val event = value.component2()) {
            is HomeUiEvent.AllFilmsClicked -> {
                // Falls back to an empty id when categories are not loaded or categoryIndex is out
                // of range, for example index 3 with two loaded categories.
                val categoryId = (state.value.categoriesLoadState as? CategoriesLoadState.Loaded)
                    ?.categories
                    ?.getOrNull(state.value.categoryIndex)
                    ?.id
                    .orEmpty()
                toAllFilms(categoryId)
            }
            is HomeUiEvent.HistoryClicked -> toHistory()
            is HomeUiEvent.SubscriptionClicked -> toSubscription()
            is HomeUiEvent.SearchClicked -> toSearch()

            is HomeUiEvent.FilmItemClicked -> toEpisodePlay(event.film.id, null, null)
            is FilmItemEvent.Clicked -> toEpisodePlay(event.filmId, null, null)

            is HomeUiEvent.RankListClicked -> toaster.show("榜单")
            is HomeUiEvent.VipRedeemClicked -> toMemberCenter()
            is HomeUiEvent.BannerClicked -> when (event.banner.linkType) {
                // Only link type 1 opens episode playback with the banner's linkId; every other
                // type shows a toast naming that type.
                1 -> toEpisodePlay(event.banner.linkId, null, null)
                else -> toaster.show("暂不支持的跳转类型：${event.banner.linkType}")
            }
        }
    }
}
