/*
 * Adds the hot-search section to a lazy list as separate items: one title item, then one item for
 * each row of covers. Films are split into rows of the given column count. A short final row is
 * padded with empty weighted boxes so that every cover keeps the same width.
 */
package com.yy.myuko.shared.presentation.screen.search.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.film.FilmItem
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel

/**
 * The hot-search block under the history and after the last result page: [hotSearchTitle], then
 * [recommendFilms] in rows of [columns] covers (the last row padded with empty cells so every
 * cover keeps its width). Tapping a cover reports its film to [onFilmClick].
 */
fun LazyListScope.recommendFilmGrid(
    hotSearchTitle: String,
    recommendFilms: List<FilmUiModel>,
    columns: Int,
    onFilmClick: (FilmUiModel) -> Unit,
) {
    // A fixed key keeps the title's item identity stable when the rows above or below change.
    item(key = "recommend_title") {
        Text(
            text = hotSearchTitle,
            modifier = Modifier.padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.large),
            style = MyukoTheme.typography.titleMedium,
        )
    }
    // coerceAtLeast(1) keeps chunked from getting zero, which it rejects. For example, 7 films in
    // 3 columns give rows of 3, 3 and 1.
    val rows = recommendFilms.chunked(columns.coerceAtLeast(1))
    // Row keys are based on position, so a row keeps its key while the film list reshuffles inside
    // it.
    items(count = rows.size, key = { index -> "recommend_row_$index" }) { index ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.small),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            verticalAlignment = Alignment.Top,
        ) {
            rows[index].forEach { film ->
                Box(modifier = Modifier.weight(1f)) {
                    // An aspect ratio of 0.75 makes each cover three units wide by four high. A
                    // blank episode status shows no label.
                    FilmItem(
                        modifier = Modifier.fillMaxWidth().aspectRatio(0.75f),
                        imageUrl = film.coverUrl,
                        title = film.title,
                        label = film.episodeStatusText.ifBlank { null },
                        onClick = { onFilmClick(film) },
                    )
                }
            }
            // Fills the rest of a short row. For a final row of 1 in 3 columns, two empty boxes
            // are added. A count of zero or less adds nothing.
            repeat(columns - rows[index].size) { Box(modifier = Modifier.weight(1f)) }
        }
    }
}
