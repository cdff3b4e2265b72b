package com.yy.myuko.shared.presentation.screen.search

/**
 * Receiver of the search screen's parts (`SearchScreenWidgets.SearchBar`, `SearchHistory`), so they
 * are named apart from the shared widgets of the same names.
 */
object SearchScreenWidgets
