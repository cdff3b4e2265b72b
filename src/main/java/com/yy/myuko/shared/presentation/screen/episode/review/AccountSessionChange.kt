/*
 * Reacts to a login-state change by updating the shared account session tracker first, then
 * comparing the login flag and session generation against the state. Only when either differs does
 * it close the delete and report dialogs, clear delete progress and errors, and restart loading if
 * a video is set.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.yy.myuko.shared.domain.auth.model.LoginState

internal suspend fun ReviewStateMachineSpec.accountSessionChange(
    state: ChangeableState<ReviewState>,
    loginState: LoginState,
): ChangedState<ReviewState> = with(state) spec@{
    // The tracker is updated before its snapshot is read, so the generation below comes from after
    // this update.
    accountSessionTracker.update(loginState)
    val isLoggedIn = loginState is LoginState.LoggedIn
    val generation = accountSessionTracker.snapshot().generation
    // Both values must match to skip, so a new generation with an unchanged login flag still
    // resets the screen.
    if (snapshot.isLoggedIn == isLoggedIn && snapshot.accountSessionGeneration == generation) {
        return@spec noChange()
    }
    mutate {
        copy(
            isLoggedIn = isLoggedIn,
            accountSessionGeneration = generation,
            isDeleteConfirmOpen = false,
            deletingReviewId = null,
            deleteErrorMessage = null,
            isReportConfirmOpen = false,
        ).let { nextState ->
            if (videoId.isBlank()) {
                nextState
            } else {
                nextState.restartLoad()
            }
        }
    }
}
