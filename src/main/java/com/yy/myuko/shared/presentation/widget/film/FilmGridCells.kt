package com.yy.myuko.shared.presentation.widget.film

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.ui.unit.Density

/** Width in dp that each film column claims; narrower screens still get [MinFilmGridColumns]. */
private const val FilmColumnWidthDp = 120

private const val MinFilmGridColumns = 3

/**
 * Film grid columns for a screen [screenWidthDp] wide: one per 120dp, at least three (a 411dp
 * phone gets 3, an 800dp tablet 6).
 */
fun calculateFilmGridColumns(screenWidthDp: Int): Int =
    (screenWidthDp / FilmColumnWidthDp).coerceAtLeast(MinFilmGridColumns)

/**
 * Grid cells of the film grids: [calculateFilmGridColumns] columns of equal width for the grid's
 * width, the leftover pixels given one each to the first columns.
 */
object FilmGridCells : GridCells {
    override fun Density.calculateCrossAxisCellSizes(availableSize: Int, spacing: Int): List<Int> {
        val count = calculateFilmGridColumns(availableSize.toDp().value.toInt())
        val gridSize = availableSize - spacing * (count - 1)
        val slotSize = gridSize / count
        val remaining = gridSize % count
        return List(count) { slotSize + if (it < remaining) 1 else 0 }
    }
}
