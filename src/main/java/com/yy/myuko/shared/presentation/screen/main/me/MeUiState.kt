package com.yy.myuko.shared.presentation.screen.main.me

import androidx.compose.runtime.Stable
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.domain.user.model.UserTitle

/**
 * Presentation-layer projection of the user profile.
 */
@Stable
data class MeUiState(
    val isLoggedIn: Boolean = false,
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    // header summary data
    val userId: String = "",
    val userName: String = "",
    val userAvatar: String = "",
    val userTitles: List<UserTitle> = emptyList(),
    val userPhone: String = "",
    val userEmail: String = "",
    val showBindEmailBtn: Boolean = false,
    // unread message flag
    val hasNewMessages: Boolean = false,
    // primary-section previews
    val recentHistories: List<PlayHistory> = emptyList(),
    val recentFavorites: List<com.yy.myuko.shared.domain.favorite.model.FavoriteItem> = emptyList(),
)
