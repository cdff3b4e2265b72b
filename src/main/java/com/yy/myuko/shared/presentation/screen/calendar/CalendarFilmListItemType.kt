/*
 * Maps a grid index to a content type by applying contentType to that film.
 */
package com.yy.myuko.shared.presentation.screen.calendar

class CalendarFilmListItemType(
    private val items: List<FilmUiModel>,
    private val contentType: (FilmUiModel) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
