/*
 * Models a batch start's outcome as Completed with a start result or Failed with a DownloadError.
 * Both keep the submission id, owner key and request, so a consumer can match each outcome to what
 * it submitted.
 */
package com.yy.myuko.shared.domain.download

import com.yy.myuko.shared.domain.download.error.DownloadError
import com.yy.myuko.shared.domain.download.model.BatchDownloadRequest
import com.yy.myuko.shared.domain.download.model.BatchDownloadStartResult

/**
 * 批量下载启动结果。
 */
sealed interface BatchDownloadSubmission {
    val submissionId: String
    val ownerKey: String
    val request: BatchDownloadRequest

    data class Completed(
        override val submissionId: String,
        override val ownerKey: String,
        override val request: BatchDownloadRequest,
        val result: BatchDownloadStartResult,
    ) : BatchDownloadSubmission

    data class Failed(
        override val submissionId: String,
        override val ownerKey: String,
        override val request: BatchDownloadRequest,
        val error: DownloadError,
    ) : BatchDownloadSubmission
}
