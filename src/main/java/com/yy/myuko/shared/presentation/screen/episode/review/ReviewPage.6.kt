package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelSheet

@Composable
fun ReviewPage(
    state: ReviewState,
    onAction: (ReviewAction) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState? = null
) {
    // A hoisted state lets the caller keep the scroll position. Otherwise it is remembered here.
    val lazyListState = listState ?: rememberLazyListState()
    Column(modifier = modifier.fillMaxSize()) {
        // Order matters: loading outranks an error, and an error outranks an empty list. In these
        // three branches the overview sits outside any list, so it does not scroll.
        when {
            state.isLoading -> {
                ReviewOverview(
                    state.summary,
                    state.ownReview,
                    { rating -> onAction(ReviewAction.OpenEditor(rating)) }
                )
                ReviewLoadingState(modifier = Modifier.weight(1f))
            }
            state.loadErrorMessage != null -> {
                ReviewOverview(
                    state.summary,
                    state.ownReview,
                    { rating -> onAction(ReviewAction.OpenEditor(rating)) }
                )
                ReviewErrorState(
                    message = state.loadErrorMessage,
                    onRetry = { onAction(ReviewAction.Retry) },
                    modifier = Modifier.weight(1f)
                )
            }
            state.reviews.isEmpty() -> {
                ReviewOverview(
                    state.summary,
                    state.ownReview,
                    { rating -> onAction(ReviewAction.OpenEditor(rating)) }
                )
                ReviewEmptyState(
                    message = if (state.hasAnyRating) "暂无影评" else "暂无评分",
                    modifier = Modifier.weight(1f)
                )
            }
            else -> {
                LazyColumn(
                    state = lazyListState,
                    modifier = Modifier.weight(1f)
                ) {
                    item {
                        ReviewOverview(
                            state.summary,
                            state.ownReview,
                            { rating -> onAction(ReviewAction.OpenEditor(rating)) }
                        )
                    }
                    item {
                        ReviewSortSelector(
                            state.sortType,
                            { onAction(ReviewAction.SelectSort(it)) }
                        )
                    }
                    val reviews = state.reviews
                    items(
                        items = reviews,
                        key = { review -> review.id }
                    ) { review ->
                        ReviewCard(
                            review = review,
                            onToggleLike = { onAction(ReviewAction.ToggleLike(it)) },
                            onToggleDislike = { onAction(ReviewAction.ToggleDislike(it)) },
                            onReport = { onAction(ReviewAction.OpenReport(it)) },
                            onEdit = { onAction(ReviewAction.OpenEditor(review.ratingStamp)) },
                            onDelete = { onAction(ReviewAction.Delete(it)) },
                            onUsernameClick = {},
                            modifier = Modifier
                        )
                    }
                    if (state.hasMore) {
                        item {
                            // After a failed page load the effect leaves composition. Loading
                            // resumes only when retry is tapped, not on scroll.
                            if (state.loadMoreErrorMessage != null) {
                                ReviewErrorState(
                                    message = state.loadMoreErrorMessage,
                                    onRetry = { onAction(ReviewAction.LoadMore) }
                                )
                            } else {
                                // Reaching the footer triggers loading of the next page
                                LaunchedEffect(state.pageIndex, state.sortType) {
                                    // Keyed on pageIndex and sortType, so recomposition alone
                                    // never repeats the request. If the footer is still visible
                                    // after a page arrives, the new pageIndex starts the next
                                    // load.
                                    onAction(ReviewAction.LoadMore)
                                }
                                ReviewLoadingState()
                            }
                        }
                    }
                }
            }
        }

        // It comes after the weighted content, so it stays pinned below it.
        ReviewInputBar(
            onClick = { onAction(ReviewAction.OpenEditor()) }
        )
    }
    // These sit outside the column and overlay the page. Each decides from state whether to show.
    ReviewEditorSheet(state = state, onAction = onAction)
    ReviewMenuSheet(state = state, onAction = onAction)
    ReviewReportSheet(state = state, onAction = onAction)
}

@Composable
private fun ReviewReportSheet(
    state: ReviewState,
    onAction: (ReviewAction) -> Unit
) {
    // The sheet is open exactly while a review is selected for reporting, so it is not composed
    // when there is none.
    val reportReview = state.reportReview ?: return
    VerticalPanelSheet(
        visible = true,
        onDismissRequest = { onAction(ReviewAction.DismissReport) },
        lockBackNavigation = true
    ) {
        ReviewReportPanel(
            state = state,
            report = reportReview,
            onAction = onAction
        )
    }
}
