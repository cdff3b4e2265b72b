/*
 * Holds the pager state plus the scroll states of the detail view and the comments and reviews
 * lists, passed around as one value.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Stable

@Stable
class EpisodeContentState(
    val pagerState: PagerState,
    val detailScrollState: ScrollState,
    val commentsListState: LazyListState,
    val reviewsListState: LazyListState,
)
