/*
 * Computes one accumulation step that remembers the submission ids already seen for an owner key
 * and marks only unseen ones as fresh.
 */
package com.yy.myuko.shared.domain.download.usecase

import com.yy.myuko.shared.domain.download.BatchDownloadSubmission

internal suspend fun submissionsStep(
    state: SubmissionEmissionState,
    entry: Pair<String, List<BatchDownloadSubmission>>,
): SubmissionEmissionState {
    val ownerKey = entry.first
    val submissions = entry.second
    // A change of owner resets the seen set. For example, after owner A has seen {1,2}, entry
    // (B,[1]) yields fresh [1].
    val seenIds = if (state.ownerKey == ownerKey) state.seenIds else emptySet()
    val newSubmissions = submissions.filter { it.submissionId !in seenIds }
    return SubmissionEmissionState(
        ownerKey = ownerKey,
        seenIds = seenIds + submissions.map { it.submissionId },
        fresh = newSubmissions,
    )
}
