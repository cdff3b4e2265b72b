// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.download.CacheListScreen
// TODO(pending) 
// TODO(pending) /** Downloaded and downloading videos. */
// TODO(pending) @Composable
// TODO(pending) fun CacheListRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onPlayVideo: (videoId: Long) -> Unit,
// TODO(pending)     onOpenDramaDetail: (videoId: Long) -> Unit,
// TODO(pending)     onOpenCachingDetail: () -> Unit,
// TODO(pending) ) {
// TODO(pending)     CacheListScreen(
// TODO(pending)         onBack = onBack,
// TODO(pending)         onPlayVideo = onPlayVideo,
// TODO(pending)         onNavigateToDetail = onOpenDramaDetail,
// TODO(pending)         onNavigateToCachingDetail = onOpenCachingDetail,
// TODO(pending)     )
// TODO(pending) }
