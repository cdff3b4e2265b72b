// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreen
// TODO(pending) 
// TODO(pending) /** The user's favourites; a favourite reopens at the episode and source last watched. */
// TODO(pending) @Composable
// TODO(pending) fun FavoriteListRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onGoHome: () -> Unit,
// TODO(pending)     onOpenDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
// TODO(pending) ) {
// TODO(pending)     FavoriteListScreen(
// TODO(pending)         onBack = onBack,
// TODO(pending)         onGoHome = onGoHome,
// TODO(pending)         onVideoClick = { favorite ->
// TODO(pending)             onOpenDrama(favorite.targetId, favorite.watchEpisodeNum, favorite.watchPlayerCode, favorite.coverUrl)
// TODO(pending)         },
// TODO(pending)     )
// TODO(pending) }
