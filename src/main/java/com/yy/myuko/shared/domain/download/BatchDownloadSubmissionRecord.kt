/*
 * Stores a submission as flat fields with an optional result, error and message, and rebuilds the
 * sealed BatchDownloadSubmission from them.
 */
package com.yy.myuko.shared.domain.download

import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartResult

data class BatchDownloadSubmissionRecord(
    val submissionId: String,
    val ownerKey: String,
    val request: BatchDownloadRequest,
    val result: BatchDownloadStartResult? = null,
    val error: DownloadError? = null,
    val errorMessage: String? = null,
) {
    /**
     * A non-null result always gives Completed, even if error is also set. Otherwise Failed is
     * built.
     */
    fun toSubmission(): BatchDownloadSubmission {
        // Copied to a local val so the null check smart-casts to a non-null result.
        val startedResult = result
        return if (startedResult != null) {
            BatchDownloadSubmission.Completed(
                submissionId = submissionId,
                ownerKey = ownerKey,
                request = request,
                result = startedResult,
            )
        } else {
            // With no stored error, a StartDownloadFailed is made from errorMessage, or from a
            // fixed default text when that is null too.
            BatchDownloadSubmission.Failed(
                submissionId = submissionId,
                ownerKey = ownerKey,
                request = request,
                error = error ?: DownloadError.StartDownloadFailed(
                    errorMessage ?: "批量下载任务启动失败"
                ),
            )
        }
    }
}
