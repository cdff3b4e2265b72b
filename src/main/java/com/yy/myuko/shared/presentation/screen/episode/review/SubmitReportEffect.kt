/*
 * Effect entry point for report submission that passes the state to submitReport and returns its
 * result.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState

internal suspend fun ReviewStateMachineSpec.submitReportEffect(
    state: ChangeableState<ReviewState>,
): ChangedState<ReviewState> = submitReport(state)
