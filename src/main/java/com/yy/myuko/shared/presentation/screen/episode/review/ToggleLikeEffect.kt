package com.yy.myuko.shared.presentation.screen.episode.review

import com.freeletics.jalvavo2.ChangeableState
import com.freeletics.jalvavo2.ChangedState

/**
 * Effect entry point; all work is delegated to toggleLike.
 */
internal suspend fun ReviewStateMachineSpec.toggleLikeEffect(
    state: ChangeableState<ReviewState>,
): ChangedState<ReviewState> = toggleLike(state)
