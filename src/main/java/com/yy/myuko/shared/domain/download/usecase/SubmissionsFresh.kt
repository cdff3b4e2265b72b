/*
 * Turns the fresh submissions of a state into a flow, emitted in list order.
 */
package com.yy.myuko.shared.domain.download.usecase

import com.yy.myuko.shared.domain.download.BatchDownloadSubmission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

internal suspend fun submissionsFresh(
    state: SubmissionEmissionState,
): Flow<BatchDownloadSubmission> = state.fresh.asFlow()
