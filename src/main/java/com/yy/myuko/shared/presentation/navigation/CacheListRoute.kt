/*
 * Wires the cache list screen to navigation, passing each callback through unchanged under the
 * screen's own parameter names.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.download.CacheListScreen

/** Downloaded and downloading videos. */
@Composable
fun CacheListRoute(
    onBack: () -> Unit,
    onPlayVideo: (videoId: Long) -> Unit,
    onOpenDramaDetail: (videoId: Long) -> Unit,
    onOpenCachingDetail: () -> Unit,
) {
    // Both video callbacks take the video id as a Long.
    CacheListScreen(
        onBack = onBack,
        onPlayVideo = onPlayVideo,
        onNavigateToDetail = onOpenDramaDetail,
        onNavigateToCachingDetail = onOpenCachingDetail,
    )
}
