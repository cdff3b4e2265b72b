/*
 * Immutable value pairing a favorite flag, count, identifier and loading flag; data-class copy()
 * derives updated snapshots.
 */
package com.yy.myuko.shared.presentation.screen.episode

data class FavoriteUiState(
    val isFavorited: Boolean = false,
    val favoriteCount: Int = 0,
    val favoriteId: String = "",
    val isLoading: Boolean = false,
)
