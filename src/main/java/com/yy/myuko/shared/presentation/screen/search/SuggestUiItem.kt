/*
 * Holds one suggestion row: its title, the matched text to highlight, and badge labels.
 */
package com.yy.myuko.shared.presentation.screen.search

data class SuggestUiItem(
    val title: String,
    val highlightMatch: String,
    val badges: List<String>,
)
