// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.search.SearchScreen
// TODO(pending) 
// TODO(pending) /** Search, told by its [SearchRouter] which page opened it. */
// TODO(pending) @Composable
// TODO(pending) fun SearchRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onOpenDetail: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
// TODO(pending)     onOpenFeedback: (query: String) -> Unit,
// TODO(pending)     onOpenWelfare: () -> Unit,
// TODO(pending)     onOpenDownloadSelect: (videoId: Long) -> Unit,
// TODO(pending) ) {
// TODO(pending)     val router = currentRouter<SearchRouter>()
// TODO(pending)     SearchScreen(
// TODO(pending)         from = router.from,
// TODO(pending)         onBack = onBack,
// TODO(pending)         toFeedback = onOpenFeedback,
// TODO(pending)         toWelfare = onOpenWelfare,
// TODO(pending)         toEpisode = { videoId -> onOpenDetail(videoId, null, null, null) },
// TODO(pending)         toDownloadSelect = onOpenDownloadSelect,
// TODO(pending)     )
// TODO(pending) }
