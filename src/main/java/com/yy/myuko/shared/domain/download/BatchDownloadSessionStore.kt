/*
 * Declares non-suspending storage for batch download sessions and for pending submission records;
 * a submission is removed by its id together with an owner key.
 */
package com.yy.myuko.shared.domain.download

import com.yy.myuko.shared.domain.download.model.BatchDownloadSession

interface BatchDownloadSessionStore {

    fun sessions(): List<BatchDownloadSession>

    fun pendingSubmissions(): List<BatchDownloadSubmissionRecord>

    fun saveSubmission(submission: BatchDownloadSubmissionRecord)

    fun removeSubmission(submissionId: String, ownerKey: String)

    fun save(session: BatchDownloadSession)

    /**
     * The result is nullable, so callers must handle null.
     */
    fun update(sessionId: String, transform: (BatchDownloadSession) -> BatchDownloadSession): BatchDownloadSession?

    fun remove(sessionId: String)
}
