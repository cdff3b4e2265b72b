/*
 * Switches the screen to another episode. It resets to the spec's initial state for the new
 * videoId but keeps the load token and login flag, takes the current session generation, then
 * restarts the load. A repeated Init with the same id does nothing.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

/**
 * 处理 `Init`：`videoId` 未变时跳过，否则切换到目标集数。
 */
internal suspend fun ReviewStateMachineSpec.handleInit(
    state: ChangeableState<ReviewState>,
    action: ReviewAction.Init,
): ChangedState<ReviewState> = with(state) spec@{
    // Prevents a repeated Init from wiping pagination and editor state.
    if (snapshot.videoId == action.videoId) return@spec noChange()
    mutate {
        reduceInit(action, this@handleInit)
    }
}

/** `Init` 业务转换：重置为目标集数的初始状态（沿用加载 token 与登录状态）并重新加载。 */
private fun ReviewState.reduceInit(
    action: ReviewAction.Init,
    spec: ReviewStateMachineSpec,
): ReviewState {
    // The generation is read from the tracker, not from the old state, so the newest session
    // generation is used.
    val generation = spec.accountSessionTracker.snapshot().generation
    return spec.initialState.copy(
        videoId = action.videoId,
        loadToken = loadToken,
        isLoggedIn = isLoggedIn,
        accountSessionGeneration = generation,
    ).restartLoad()
}
