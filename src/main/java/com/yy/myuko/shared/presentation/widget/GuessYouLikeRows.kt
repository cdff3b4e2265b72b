package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/** The films in rows of [columnCount], the last row possibly shorter. */
fun List<FilmUiModel>.toGuessYouLikeRows(columnCount: Int): List<List<FilmUiModel>> = chunked(columnCount.coerceAtLeast(1))

/**
 * The "guess you like" block inside an outer lazy list: the [title], then one item per row of
 * [rows], each cell of a row taking an equal share of the width ([columnCount] cells, the short
 * last row keeping the same cell width).
 */
fun LazyListScope.guessYouLikeLazyItems(
    rows: List<List<FilmUiModel>>,
    columnCount: Int,
    verticalSpacing: Dp,
    horizontalSpacing: Dp,
    itemPaddings: PaddingValues,
    title: @Composable () -> Unit,
    item: @Composable (FilmUiModel) -> Unit,
) {
    if (rows.isEmpty()) return
    item(key = "guess_you_like_title") { title() }
    itemsIndexed(rows, key = { index, _ -> "guess_you_like_row_$index" }) { _, row ->
        Row(
            Modifier
                .fillMaxWidth()
                .padding(itemPaddings)
                .padding(top = verticalSpacing),
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
        ) {
            row.forEach { film -> Box(Modifier.weight(1f)) { item(film) } }
            repeat(columnCount - row.size) { Spacer(Modifier.weight(1f)) }
        }
    }
}

/**
 * The "guess you like" films in rows of [columnCount] under [title], laid out in full (for use
 * inside a scrolling page). While [loading], a progress row ends the block; the index of the last
 * row is reported to [onLastRowShown] once it is composed (for loading more).
 */
@Composable
fun GuessYouLikeList(
    films: List<FilmUiModel>,
    loading: Boolean,
    onLastRowShown: (Int) -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = MyukoTheme.paddings.huge,
    columnCount: Int = 3,
    title: @Composable () -> Unit,
    item: @Composable (FilmUiModel) -> Unit,
) {
    val rows = films.toGuessYouLikeRows(columnCount)
    val paddings = MyukoTheme.paddings
    Column(modifier, verticalArrangement = Arrangement.spacedBy(paddings.large)) {
        title()
        rows.forEachIndexed { index, row ->
            Row(
                Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(paddings.medium),
            ) {
                row.forEach { film -> Box(Modifier.weight(1f)) { item(film) } }
                repeat(columnCount - row.size) { Spacer(Modifier.weight(1f)) }
            }
            if (index == rows.lastIndex) {
                LaunchedEffect(rows.size) { onLastRowShown(index) }
            }
        }
        if (loading) {
            Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
