// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.interaction.LikeScreen
// TODO(pending) 
// TODO(pending) /** Likes on the user's comments. */
// TODO(pending) @Composable
// TODO(pending) fun LikeListRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onOpenDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
// TODO(pending) ) {
// TODO(pending)     LikeScreen(
// TODO(pending)         onBack = onBack,
// TODO(pending)         toComment = { videoId, _ -> onOpenDrama(videoId, null, null, null) },
// TODO(pending)         toVideo = { videoId -> onOpenDrama(videoId, null, null, null) },
// TODO(pending)     )
// TODO(pending) }
