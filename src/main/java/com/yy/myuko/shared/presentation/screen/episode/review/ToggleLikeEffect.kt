/*
 * Effect entry point for like toggling that passes the state to toggleLike and returns its result.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal suspend fun ReviewStateMachineSpec.toggleLikeEffect(
    state: ChangeableState<ReviewState>,
): ChangedState<ReviewState> = toggleLike(state)
