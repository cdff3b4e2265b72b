package com.yy.myuko.business.videodownload.protocol

/**
 * One download protocol (HLS, direct file). [ProtocolDetector] asks each handler in turn whether
 * the probed response is its kind.
 */
interface ProtocolHandler {
    suspend fun detect(probe: ContentProbe): Boolean

    suspend fun download(
        context: DownloadContext,
        onProgress: suspend (DownloadProgress) -> Unit,
    ): DownloadResult
}
