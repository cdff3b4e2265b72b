/*
 * Text helpers for film cards: a slash-joined meta line that skips blank parts, plus an update
 * tag.
 */
package com.yy.myuko.shared.presentation.screen.calendar

fun FilmUiModel.categoryMetaLine(): String = buildList {
    add(categoryName)
    if (year > 0) add(year.toString())
    add(area)
    addAll(typeNames)
}.filter { it.isNotBlank() }.joinToString("/")

/**
 * Falls back to episodeNum when updateDesc is blank.
 */
fun FilmUiModel.updateTagText(): String = updateDesc.ifBlank { episodeNum }
