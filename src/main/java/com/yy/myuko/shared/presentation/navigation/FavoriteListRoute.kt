package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreen

/** The user's favourites; a favourite reopens at the episode and source last watched. */
@Composable
fun FavoriteListRoute(
    onBack: () -> Unit,
    onGoHome: () -> Unit,
    onOpenDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
) {
    FavoriteListScreen(
        onBack = onBack,
        onGoHome = onGoHome,
        onVideoClick = { favorite ->
            onOpenDrama(favorite.targetId, favorite.watchEpisodeNum, favorite.watchPlayerCode, favorite.coverUrl)
        },
    )
}
