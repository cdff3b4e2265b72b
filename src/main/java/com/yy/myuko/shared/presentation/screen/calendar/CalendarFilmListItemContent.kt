/*
 * Renders one calendar film grid cell by index. It picks the film from the list and turns the
 * card's click, favorite and subscribe callbacks into CalendarAction values carrying that film's
 * id.
 */
package com.yy.myuko.shared.presentation.screen.calendar

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.calendar.component.FilmCard

class CalendarFilmListItemContent(
    private val items: List<FilmUiModel>,
    private val onAction: (CalendarAction) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index comes from the grid and must lie inside items.
        val film = items[index]
        FilmCard(
            model = film,
            onClick = { onAction(CalendarAction.NavigateToEpisodePlay(film.id)) },
            onFavorite = { selected -> onAction(CalendarAction.Favorite(film.id, selected)) },
            onSubscribe = { selected -> onAction(CalendarAction.Subscribe(film.id, selected)) }
        )
    }
}
