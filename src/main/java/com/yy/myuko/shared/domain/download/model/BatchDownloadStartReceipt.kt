package com.yy.myuko.shared.domain.download.model

/**
 * What [com.yy.myuko.shared.domain.download.BatchDownloadStarter.start] hands back: the result and
 * the id of the submission it belongs to.
 */
data class BatchDownloadStartReceipt(
    val submissionId: String,
    val result: BatchDownloadStartResult,
)
