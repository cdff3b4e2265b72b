package com.yy.myuko.business.videodownload.protocol

/**
 * Sealed: Success and Failed are the only results, so a when over both is exhaustive.
 */
sealed interface DownloadResult {
    /**
     * 下载成功。
     * [totalBytes] 为下载产物的字节数。
     * [skippedSegmentIndices] 为被跳过的 HLS 段号。
     */
    data class Success(val protocolType: String, val mediaFileExt: String?, val totalBytes: Long, val skippedSegmentIndices: List<Int> = emptyList()) : DownloadResult

    /**
     * 下载失败。[resumable] 表示是否可续传。
     */
    data class Failed(val error: Throwable, val resumable: Boolean) : DownloadResult
}
