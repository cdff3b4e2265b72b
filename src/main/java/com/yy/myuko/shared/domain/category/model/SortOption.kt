/*
 * Pairs a FilmSort with a display label and sort position.
 */
package com.yy.myuko.shared.domain.category.model

data class SortOption(
    val sort: FilmSort,
    val label: String,
    val order: Int
)
