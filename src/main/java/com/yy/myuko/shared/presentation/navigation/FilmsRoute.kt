// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.film.AllFilmScreen
// TODO(pending) 
// TODO(pending) /** The film library on the category and tag of its [FilmsRouter]. */
// TODO(pending) @Composable
// TODO(pending) fun FilmsRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onNavigateToSearch: () -> Unit,
// TODO(pending)     onNavigateToDetail: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
// TODO(pending) ) {
// TODO(pending)     val router = currentRouter<FilmsRouter>()
// TODO(pending)     AllFilmScreen(
// TODO(pending)         categoryId = router.categoryId,
// TODO(pending)         primaryId = router.keyWord,
// TODO(pending)         onBack = onBack,
// TODO(pending)         onFilmClick = { videoId -> onNavigateToDetail(videoId, null, null, null) },
// TODO(pending)         onSearch = onNavigateToSearch,
// TODO(pending)     )
// TODO(pending) }
