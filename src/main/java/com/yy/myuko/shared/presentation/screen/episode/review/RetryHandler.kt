/*
 * Restarts the first-page load through restartLoad, but only when no load is running and a load
 * error is recorded.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 失败重试：仅在未处于加载中且存在加载错误时重新加载。
 */
internal suspend fun handleRetry(
    state: ChangeableState<ReviewState>,
): ChangedState<ReviewState> = with(state) spec@{
    // With no error there is nothing to retry, and a running load is never restarted.
    if (snapshot.isLoading || snapshot.loadErrorMessage == null) return@spec noChange()
    mutate {
        retryLoad()
    }
}

/** 重试首页加载。 */
private fun ReviewState.retryLoad(): ReviewState {
    return restartLoad()
}
