// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.download.CachingEpisodeDetailScreen
// TODO(pending) 
// TODO(pending) /** Episodes still downloading. */
// TODO(pending) @Composable
// TODO(pending) fun CachingEpisodeDetailRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onOpenPlayer: (partId: Long, videoId: String, episodeNum: Int, playerCode: String, quality: String) -> Unit,
// TODO(pending) ) {
// TODO(pending)     CachingEpisodeDetailScreen(onBack = onBack, onNavigateToPlayer = onOpenPlayer)
// TODO(pending) }
