// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreen
// TODO(pending) 
// TODO(pending) /** Replies to the user's comments. */
// TODO(pending) @Composable
// TODO(pending) fun InteractionRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onOpenCommentDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
// TODO(pending)     onOpenLikeDrama: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
// TODO(pending) ) {
// TODO(pending)     InteractionScreen(
// TODO(pending)         onBack = onBack,
// TODO(pending)         toComment = { videoId, _ -> onOpenCommentDrama(videoId, null, null, null) },
// TODO(pending)         toVideo = { videoId -> onOpenLikeDrama(videoId, null, null, null) },
// TODO(pending)     )
// TODO(pending) }
