package com.yy.myuko.shared.domain.download.model

/**
 * 多集批量下载会话。
 */
data class BatchDownloadSession(
    val sessionId: String,
    val ownerKey: String,
    val requestId: String,
    val videoId: Long,
    val playerCode: String,
    val playerName: String,
    val qualityCode: String,
    val submissionKind: DownloadSubmissionKind = DownloadSubmissionKind.BATCH,
    val batchId: String? = null,
    val expireAtEpochSeconds: Long = 0L,
    val concurrencyLimit: Int = 1,
    val tasks: List<BatchDownloadTask>,
    /**
     * 待处理的提交请求快照。
     */
    val pendingSubmissionRequest: BatchDownloadRequest? = null,
    /**
     * 保留的启动结果快照。
     */
    val pendingStartResult: BatchDownloadStartResult? = null
)
