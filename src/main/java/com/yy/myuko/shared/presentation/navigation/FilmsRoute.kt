/*
 * Shows the film library for the route's category and tag and forwards film taps and search to the
 * caller.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.film.AllFilmScreen

/** The film library on the category and tag of its [FilmsRouter]. */
@Composable
fun FilmsRoute(
    onBack: () -> Unit,
    onNavigateToSearch: () -> Unit,
    onNavigateToDetail: (videoId: String, episodeNumber: Int?, playerCode: String?, coverUrl: String?) -> Unit,
) {
    val router = currentRouter<FilmsRouter>()
    // keyWord goes in as primaryId; both default to "". A film opens by id alone.
    AllFilmScreen(
        categoryId = router.categoryId,
        primaryId = router.keyWord,
        onBack = onBack,
        onFilmClick = { videoId -> onNavigateToDetail(videoId, null, null, null) },
        onSearch = onNavigateToSearch,
    )
}
