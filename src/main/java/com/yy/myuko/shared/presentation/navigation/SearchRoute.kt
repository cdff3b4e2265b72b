/*
 * Shows search with the opening page's name from the route, forwarding the feedback, welfare,
 * detail and download-picker exits to the caller.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.search.SearchScreen

/** Search, told by its [SearchRouter] which page opened it. */
@Composable
fun SearchRoute(
    onBack: () -> Unit,
    onOpenDetail: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
    onOpenFeedback: (query: String) -> Unit,
    onOpenWelfare: () -> Unit,
    onOpenDownloadSelect: (videoId: Long) -> Unit,
) {
    val router = currentRouter<SearchRouter>()
    // from is null when the route was built without it; a search hit opens by id alone.
    SearchScreen(
        from = router.from,
        onBack = onBack,
        toFeedback = onOpenFeedback,
        toWelfare = onOpenWelfare,
        toEpisode = { videoId -> onOpenDetail(videoId, null, null, null) },
        toDownloadSelect = onOpenDownloadSelect,
    )
}
