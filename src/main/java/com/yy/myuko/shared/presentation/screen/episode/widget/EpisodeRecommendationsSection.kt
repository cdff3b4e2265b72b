/*
 * Shows the episode's recommended films as a grid with a heading, either as a standalone
 * composable or as items added to an enclosing lazy list. Both forms draw each film with FilmItem
 * and report only click events to the caller's callback.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.GuessYouLikeList
import com.yy.myuko.shared.presentation.widget.guessYouLikeLazyItems
import com.yy.myuko.shared.presentation.widget.toGuessYouLikeRows
import com.yy.myuko.shared.presentation.widget.RankTitle
import com.yy.myuko.shared.presentation.widget.film.FilmItem
import com.yy.myuko.shared.presentation.widget.film.FilmItemEvent
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

@Composable
fun EpisodeRecommendationsSection(
    recommendFilms: List<com.yy.myuko.shared.presentation.widget.film.FilmUiModel>,
    onRecommendFilmClick: (FilmUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Theme paddings supply the grid's horizontal padding.
    val spacing = MyukoTheme.paddings

    // The column count is fixed at three here, while the lazy-list form takes it as a parameter.
    GuessYouLikeList(
        recommendFilms,
        false,
        // The index callback is intentionally a no-op here.
        {},
        modifier,
        horizontalPadding = spacing.huge,
        columnCount = 3,
        title = { RankTitle("猜你喜欢") },
    ) { film ->
        FilmItem(film = film) { event ->
            if (event is FilmItemEvent.Clicked) {
                // Only Clicked events reach the caller, and any other FilmItemEvent is dropped.
                onRecommendFilmClick(film)
            }
        }
    }
}

/**
 * Lazy-list form: the caller picks the columns, spacings, item paddings and title colour, so the
 * grid can sit inside another lazy list's scroll.
 */
fun LazyListScope.episodeRecommendationsItems(
    recommendFilms: List<FilmUiModel>,
    columnCount: Int,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    filmItemPaddings: PaddingValues,
    titleColor: Color,
    onRecommendFilmClick: (FilmUiModel) -> Unit,
) {
    // Films are split into rows of columnCount before they are emitted as lazy items.
    guessYouLikeLazyItems(
        recommendFilms.toGuessYouLikeRows(columnCount),
        columnCount,
        verticalSpacing,
        horizontalSpacing,
        filmItemPaddings,
        title = { RankTitle("猜你喜欢", color = titleColor) },
    ) { film ->
        FilmItem(film = film) { event ->
            if (event is FilmItemEvent.Clicked) {
                onRecommendFilmClick(film)
            }
        }
    }
}
