/*
 * Marks the next page as loading and clears the previous load-more error. The function only
 * changes state and does not fetch the page itself.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 加载下一页：`videoId` 为空、没有更多、或正在加载时直接跳过。
 */
internal suspend fun handleLoadMore(
    state: ChangeableState<ReviewState>,
): ChangedState<ReviewState> = with(state) spec@{
    // Skips when there is no video or no further page, or when a first-page or next-page load is
    // already running, so no second request is started.
    if (
        snapshot.videoId.isBlank() ||
        !snapshot.hasMore ||
        snapshot.isLoading ||
        snapshot.isLoadingMore
    ) {
        return@spec noChange()
    }
    mutate {
        markLoadingMore()
    }
}

/** 登记首页之后的一页加载。 */
private fun ReviewState.markLoadingMore(): ReviewState {
    return copy(
        isLoadingMore = true,
        loadMoreErrorMessage = null,
    )
}
