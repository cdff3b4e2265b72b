/*
 * Immutable state pairing an optional owner key with the submission ids already seen and a list of
 * fresh submissions.
 */
package com.yy.myuko.shared.domain.download.usecase

import com.yy.myuko.shared.domain.download.BatchDownloadSubmission

internal data class SubmissionEmissionState(
    val ownerKey: String? = null,
    val seenIds: Set<String> = emptySet(),
    val fresh: List<BatchDownloadSubmission> = emptyList(),
)
